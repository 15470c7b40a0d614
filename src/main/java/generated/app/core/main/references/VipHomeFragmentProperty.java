/*
 * Exposes one Main3Activity's vipHomeFragment as a Kotlin bound mutable property reference, with
 * get and set forwarding to static Main3Activity accessors through the stored receiver.
 */
package generated.app.core.main.references;

import com.pelbenex.insave.ui.activity.Main3Activity;
import com.pelbenex.insave.ui.fragment.VipHomeFragment;

import kotlin.Metadata;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import org.jetbrains.annotations.Nullable;

// Bound mutable reference to the vipHomeFragment property of a Main3Activity.
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class VipHomeFragmentProperty extends MutablePropertyReference0Impl {
    @Override
    @Nullable
    public Object get() {
        // The receiver is the activity given to the constructor, and the value returned may be
        // null.
        return Main3Activity.getVipHomeFragmentOf((Main3Activity) receiver);
    }

    @Override
    public void set(@Nullable Object obj) {
        // A null obj passes the cast, while any object that is not a VipHomeFragment throws
        // ClassCastException.
        Main3Activity.setVipHomeFragmentOf((Main3Activity) receiver, (VipHomeFragment) obj);
    }

    public VipHomeFragmentProperty(Main3Activity activity) {
        // The activity becomes the bound receiver, and the name and getter signature describe the
        // property to Kotlin reflection.
        super(activity, Main3Activity.class, "vipHomeFragment", "getVipHomeFragment()Lcom/pelbenex/insave/ui/fragment/VipHomeFragment;", 0);
    }
}
