package com.pelbenex.insave.utils.user;

import org.jetbrains.annotations.NotNull;

import com.pelbenex.insave.db.bean.SearchRecord;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\t\n\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ#\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\f"}, d2 = {"Lcom/pelbenex/insave/utils/user/SearchUserParser;", "", "", "html", "", "currentTimeMillis", "", "Lcom/pelbenex/insave/db/bean/SearchRecord;", "getSearchResult", "(Ljava/lang/String;J)Ljava/util/List;", "<init>", "()V", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public final class SearchUserParser {
    @NotNull
    public final List<SearchRecord> getSearchResult(@NotNull String html, long currentTimeMillis) {
        Intrinsics.checkNotNullParameter(html, "html");
        List<SearchRecord> records = new ArrayList<>();
        try {
            Document document = Jsoup.parse(html);

            String className = "tab-item user-item";
            Elements userItemList = document.getElementsByClass(className);
            Intrinsics.checkNotNullExpressionValue(userItemList, "userItemList");
            if (!userItemList.isEmpty()) {
                int size = userItemList.size();
                for (int i = 0; i < size; i++) {
                    Element element = userItemList.get(i);
                    SearchRecord searchRecord = new SearchRecord();
                    searchRecord.lastUpdateTime = currentTimeMillis;
                    int childNodeSize = element.childNodeSize();
                    for (int j = 0; j < childNodeSize; j = j + 1) {
                        Node childNode = element.childNode(j);
                        if (childNode instanceof Element) {
                            Element childElement = (Element) childNode;
                            if (childElement.className().equals("img")) {
                                Elements lazyImages = childElement.getElementsByClass("lazy");
                                searchRecord.avatar = lazyImages.get(0).attr("data-src");
                            } else if (childElement.className().equals("info")) {
                                Elements userNames = childElement.getElementsByClass("username");
                                searchRecord.userName = userNames.get(0).text();
                                Elements fullNames = childElement.getElementsByClass("fullname");
                                Elements spans = fullNames.get(0).getElementsByTag("span");
                                searchRecord.fullName = spans.get(0).text();
                            }
                        }
                    }
                    records.add(searchRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }
}
