package com.talmetro.communitybiz.orders;

import android.view.View;
import android.widget.ListView;
import com.biz.httputils.App;
import com.talmetro.communitybiz.AppTest;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.fragment.BaseOrderFragment;
import com.talmetro.communitybiz.fragment.OrderMangerFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

public class ProbeOrdersTest extends AppTest {
    @Test
    public void probe() {
        backend.tokens.put("tok", "13800000001");
        App.getInstance().setTOKEN("tok");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderMangerFragment m = (OrderMangerFragment) main.getSupportFragmentManager().getFragments().get(0);
        BaseOrderFragment p = (BaseOrderFragment) m.getmFragmentList().get(0);
        await(() -> p.getDatas().size() > 0);
        ListView lv = (ListView) p.getView().findViewById(R.id.list_view);
        for (int k = 0; k < 3; k++) {
            lv.setSelection(k);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            System.out.println("PROBE sel " + k + " first=" + lv.getFirstVisiblePosition() + " children=" + lv.getChildCount() + " id=" + p.getDatas().get(k).order_id + " layoutReq=" + lv.isLayoutRequested());
            View c = lv.getChildAt(0);
            System.out.println("PROBE  child0 " + (c == null ? null : ((android.widget.TextView) c.findViewById(R.id.tv_order_num)).getText()));
        }
    }
}
