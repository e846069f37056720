package com.galvovo.scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportScratchTest {
    public static class TextFragment extends Fragment {
        public String text = "frag";
        public boolean started;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(getActivity());
            tv.setText(getArguments() != null ? getArguments().getString("t") : text);
            return tv;
        }
        @Override
        public void onStart() { super.onStart(); started = true; }
    }

    public static class Dlg extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(getActivity());
            tv.setText("dialog");
            return tv;
        }
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void all() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Glide
        RequestManager rm = Glide.with(a);
        assertNotNull(rm);
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("com.bumptech.glide.manager"));
        assertSame(rm, Glide.with(a));

        // RecyclerView
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        final String[] items = {"a", "b", "c", "d", "e"};
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items[position]);
            }
            @Override public int getItemCount() { return items.length; }
        };
        rv.setAdapter(ad);
        a.setContentView(rv);
        idle();
        assertEquals(5, rv.getChildCount());
        assertEquals("c", ((TextView) rv.getChildAt(2)).getText().toString());
        assertTrue(rv.getChildAt(1).getTop() > rv.getChildAt(0).getTop());
        assertTrue(rv.getChildAt(1).getHeight() > 0);
        items[2] = "Z";
        ad.notifyItemChanged(2);
        assertEquals("Z", ((TextView) rv.getChildAt(2)).getText().toString());
        GridLayoutManager g = new GridLayoutManager(a, 2);
        rv.setLayoutManager(g);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 400, rv.getMeasuredHeight());
        assertEquals(200, rv.getChildAt(1).getLeft());
        assertEquals(rv.getChildAt(0).getTop(), rv.getChildAt(1).getTop());

        // FragmentTransaction into a container
        FragmentActivity b = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(b);
        container.setId(4242);
        b.setContentView(container);
        TextFragment f = new TextFragment();
        b.getSupportFragmentManager().beginTransaction().add(4242, f, "t1").commit();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("frag", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(f.isAdded());
        assertTrue(f.started);
        assertSame(b, f.getActivity());
        assertSame(f, b.getSupportFragmentManager().findFragmentByTag("t1"));
        b.getSupportFragmentManager().beginTransaction().hide(f).commit();
        idle();
        assertTrue(f.isHidden());
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());

        // DialogFragment
        Dlg d = new Dlg();
        d.show(b.getSupportFragmentManager(), "d");
        idle();
        assertNotNull(d.getDialog());
        assertTrue(d.getDialog().isShowing());
        d.dismiss();
        idle();
        assertNull(b.getSupportFragmentManager().findFragmentByTag("d"));

        // ViewPager + FragmentPagerAdapter + TabLayout
        FragmentActivity c = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(c);
        final ViewPager vp = new ViewPager(c);
        vp.setId(777);
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 100));
        root.addView(vp, new LinearLayout.LayoutParams(-1, -1));
        c.setContentView(root);
        final String[] titles = {"一", "二"};
        vp.setAdapter(new FragmentPagerAdapter(c.getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                TextFragment tf = new TextFragment();
                Bundle args = new Bundle();
                args.putString("t", "page" + position);
                tf.setArguments(args);
                return tf;
            }
            @Override public int getCount() { return 2; }
            @Override public CharSequence getPageTitle(int position) { return titles[position]; }
        });
        tabs.setupWithViewPager(vp);
        final int[] selected = {-1};
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int p, float o, int px) {}
            public void onPageSelected(int p) { selected[0] = p; }
            public void onPageScrollStateChanged(int s) {}
        });
        idle();
        assertEquals(2, vp.getChildCount());
        View p0 = visiblePage(vp);
        assertEquals("page0", ((TextView) p0).getText().toString());
        vp.setCurrentItem(1);
        idle();
        assertEquals(1, selected[0]);
        assertEquals("page1", ((TextView) visiblePage(vp)).getText().toString());
        assertEquals(1, tabs.getTabAt(1).getPosition());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(0, vp.getCurrentItem());
        assertEquals("page0", ((TextView) visiblePage(vp)).getText().toString());
    }

    private View visiblePage(ViewPager vp) {
        View found = null;
        for (int i = 0; i < vp.getChildCount(); i++) {
            View ch = vp.getChildAt(i);
            if (ch.getLeft() - vp.getScrollX() == 0 && ch.getWidth() > 0) found = ch;
        }
        return found;
    }
}
