package com.pelbenex.insave.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.pelbenex.insave.MyApp;

import java.io.File;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0004\u0018\u0000 \u00042\u00020\u0001:\u0001\u0004B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0005"},
   d2 = {"Lcom/pelbenex/insave/utils/MediaUtils;", "", "<init>", "()V", "Companion", "v2.0.3(22081203)_insaveRelease"},
   k = 1,
   mv = {1, 4, 0},
   bv = {1, 0, 3}
)
public final class MediaUtils {
   public static final MediaUtils.Companion Companion = new MediaUtils.Companion(null);

   @Metadata(
      d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0017\u0010\u0004\u001a\u00020\u00022\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0015\u0010\b\u001a\u00020\u00022\u0006\u0010\u0007\u001a\u00020\u0006\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\f"},
      d2 = {"Lcom/pelbenex/insave/utils/MediaUtils$Companion;", "", "", "mUrl", "getMediaPlayLength", "(Ljava/lang/String;)Ljava/lang/String;", "", "time", "timeConversion", "(I)Ljava/lang/String;", "<init>", "()V", "v2.0.3(22081203)_insaveRelease"},
      k = 1,
      mv = {1, 4, 0},
      bv = {1, 0, 3}
   )
   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final String getMediaPlayLength(@Nullable String mUrl) {
         try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            String result;
            try {
               try {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                     mmr.setDataSource(MyApp.Companion.getContext(), Uri.parse(AppUtils.getImageContentUri(MyApp.Companion.getContext(), mUrl)));
                  } else {
                     mmr.setDataSource(MyApp.Companion.getContext(), Uri.fromFile(new File(mUrl)));
                  }

                  String androidDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                  return this.timeConversion(Integer.parseInt(androidDuration) / 1000);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               result = "";
            } finally {
               mmr.release();
            }

            return result;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      @NotNull
      public final String timeConversion(int time) {
         int hours = 0;
         int remainHour = time % 3600;
         int minute;
         int second;
         String format;
         if (time >= 3600) {
            hours = time / 3600;
            if (remainHour != 0) {
               if (remainHour >= 60) {
                  minute = remainHour / 60;
                  second = remainHour % 60;
                  remainHour = second;
                  if (second == 0) {
                     remainHour = 0;
                  }
               } else {
                  minute = 0;
               }
            } else {
               remainHour = 0;
               minute = 0;
            }
         } else {
            minute = time / 60;
            second = time % 60;
            remainHour = second;
            if (second == 0) {
               remainHour = 0;
            }
         }

         if (hours == 0) {
            format = (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":" + (remainHour < 10 ? "0" + remainHour : String.valueOf(remainHour));
         } else {
            format = (hours < 10 ? "0" + hours : String.valueOf(hours)) + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":" + (remainHour < 10 ? "0" + remainHour : String.valueOf(remainHour));
         }

         return format;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      // passes checked exceptions (such as from release()) on without declaring them
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
