/*
 * Shows a two-page pager of hot and nearby dynamic lists under a row of tab titles, and keeps the
 * title styling in step with the visible page. initView builds the page list, attaches the adapter
 * and a page change listener, and styles the hot title as selected. Tapping a title moves the
 * pager and restyles the titles directly. A swipe reaches ViewPagerChangeListener.onPageSelected,
 * which applies the same styling for pages 0 and 1. A selected title is dp_21, bold and black with
 * its underline visible; the others get dp_14, main_text9 and a hidden underline.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.dongtai.ReleaseDynamicActivity;
import com.torteren.secondmoveliveproject.adapter.TabFragmentPagerAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.HotDynamicFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.NearbyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：第二版动态
 */
public class DynamicTwoFragment extends BaseFragment {
    /**
     * Tab titles in header order: hot, nearby, follow. Only the click handlers and onPageSelected
     * change their size, typeface and colour.
     */
    @BindView(R.id.tv_dongtai_hot)
    TextView tv_dongtai_hot;
    @BindView(R.id.tv_dongtai_fujin)
    TextView tv_dongtai_fujin;
    @BindView(R.id.tv_dongtai_guanzhu)
    TextView tv_dongtai_guanzhu;
    /**
     * One underline per title, in the same order. In every styling block exactly one of the three
     * is set VISIBLE, and INVISIBLE keeps the header layout from shifting.
     */
    @BindView(R.id.view_line_one)
    View view_line_one;
    @BindView(R.id.view_line_two)
    View view_line_two;
    @BindView(R.id.view_line_three)
    View view_line_three;

    /**
     * Holds the pages in fragments. Its position is the value that the click handlers and
     * onPageSelected switch on.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Built once in initView over fragments, using the child fragment manager so the pages belong
     * to this fragment.
     */
    private TabFragmentPagerAdapter adapter;
    /**
     * A page's index in this list is its pager position: 0 is HotDynamicFragment and 1 is
     * NearbyFragment. initView appends to it, so running initView a second time would add two more
     * pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Does nothing beyond the superclass; all view setup waits for initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_two;
    }

    /**
     * Left empty; the pages load their own data.
     */
    @Override
    protected void initData() {

    }

    /**
     * The listener is added before the adapter is set, so every later page change, from a tap or a
     * swipe, reaches onPageSelected.
     */
    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        fragments.add(new HotDynamicFragment());//热门
        fragments.add(new NearbyFragment());//附近
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 2 covers every other page in a two-page pager. Both fragments therefore stay
        // created and keep their state while the user switches between them.
        mViewPager.setOffscreenPageLimit(2);
        // Page 0 is already current, so ViewPager does not report a selection here. That is why
        // the hot title is styled by hand on the next lines.
        mViewPager.setCurrentItem(0);
        // Only the hot title and its underline are set here. The nearby and follow titles and the
        // other underlines keep the look given in fragment_dynamic_two until the first tab change.
        tv_dongtai_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_21));
        tv_dongtai_hot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_dongtai_hot.setTextColor(getActivity().getResources().getColor(R.color.black));
        view_line_one.setVisibility(View.VISIBLE);
    }

    /**
     * Opens ReleaseDynamicActivity with no extras and no result expected.
     */
    @OnClick(R.id.iv_seedDongtai)
    public void iv_seedDongtai(){
        startActivity(new Intent(getActivity(), ReleaseDynamicActivity.class));
    }

    /**
     * Applies the same look as onPageSelected case 0, so tapping the hot title and swiping to page
     * 0 end in the same header. When the pager was on page 1, setCurrentItem also fires
     * onPageSelected(0), which sets the same values again.
     */
    @OnClick(R.id.ll_hotDT)
    public void ll_hotDT(){
        mViewPager.setCurrentItem(0);
        tv_dongtai_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_21));
        tv_dongtai_fujin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
        tv_dongtai_guanzhu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));

        tv_dongtai_hot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Only the hot and nearby titles switch typeface. The follow title keeps whatever typeface
        // it last had.
        tv_dongtai_fujin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tv_dongtai_hot.setTextColor(getActivity().getResources().getColor(R.color.black));
        tv_dongtai_fujin.setTextColor(getActivity().getResources().getColor(R.color.main_text9));
        tv_dongtai_guanzhu.setTextColor(getActivity().getResources().getColor(R.color.main_text9));

        view_line_one.setVisibility(View.VISIBLE);
        view_line_two.setVisibility(View.INVISIBLE);
        view_line_three.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of ll_hotDT for page 1. It makes the nearby title large, bold and black, and shows
     * only the second underline.
     */
    @OnClick(R.id.ll_fujin)
    public void ll_fujin(){
        mViewPager.setCurrentItem(1);
        tv_dongtai_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
        tv_dongtai_fujin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_21));
        tv_dongtai_guanzhu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));

        tv_dongtai_fujin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_dongtai_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tv_dongtai_hot.setTextColor(getActivity().getResources().getColor(R.color.main_text9));
        tv_dongtai_fujin.setTextColor(getActivity().getResources().getColor(R.color.black));
        tv_dongtai_guanzhu.setTextColor(getActivity().getResources().getColor(R.color.main_text9));

        view_line_one.setVisibility(View.INVISIBLE);
        view_line_two.setVisibility(View.VISIBLE);
        view_line_three.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks for page 2 and gives the follow title the selected size and colour. Its typeface is left
     * as it was; the hot and nearby titles go back to the normal typeface. The pager holds no page
     * 2 (there is no follow page), so fragment_dynamic_two keeps this tab hidden.
     */
    @OnClick(R.id.ll_guanzhu)
    public void ll_guanzhu(){
        mViewPager.setCurrentItem(2);
        tv_dongtai_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
        tv_dongtai_fujin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
        tv_dongtai_guanzhu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_21));

        tv_dongtai_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_dongtai_fujin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tv_dongtai_hot.setTextColor(getActivity().getResources().getColor(R.color.main_text9));
        tv_dongtai_fujin.setTextColor(getActivity().getResources().getColor(R.color.main_text9));
        tv_dongtai_guanzhu.setTextColor(getActivity().getResources().getColor(R.color.black));

        view_line_one.setVisibility(View.INVISIBLE);
        view_line_two.setVisibility(View.INVISIBLE);
        view_line_three.setVisibility(View.VISIBLE);
    }

    /**
     * A non-static inner class, so it can reach the fragment's bound views and resources directly.
     */
    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Drag progress is not used; the header changes only once a page is settled as selected.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Called with the new position after a swipe or a setCurrentItem that changes the page.
         * For example, a swipe from hot to nearby gives position 1 and runs case 1. Any position
         * other than 0 or 1 matches no case and leaves the header unchanged.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mViewPager.setCurrentItem(0);
                    tv_dongtai_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_21));
                    tv_dongtai_fujin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
                    tv_dongtai_guanzhu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));

                    tv_dongtai_hot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_dongtai_fujin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    tv_dongtai_hot.setTextColor(getActivity().getResources().getColor(R.color.black));
                    tv_dongtai_fujin.setTextColor(getActivity().getResources().getColor(R.color.main_text9));
                    tv_dongtai_guanzhu.setTextColor(getActivity().getResources().getColor(R.color.main_text9));

                    view_line_one.setVisibility(View.VISIBLE);
                    view_line_two.setVisibility(View.INVISIBLE);
                    view_line_three.setVisibility(View.INVISIBLE);

                    break;
                case 1:
                    mViewPager.setCurrentItem(1);
                    tv_dongtai_hot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));
                    tv_dongtai_fujin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_21));
                    tv_dongtai_guanzhu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_14));

                    // The typeface lines run hot then nearby here, the reverse of ll_fujin. The
                    // end state is the same.
                    tv_dongtai_hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_dongtai_fujin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    tv_dongtai_hot.setTextColor(getActivity().getResources().getColor(R.color.main_text9));
                    tv_dongtai_fujin.setTextColor(getActivity().getResources().getColor(R.color.black));
                    tv_dongtai_guanzhu.setTextColor(getActivity().getResources().getColor(R.color.main_text9));

                    view_line_one.setVisibility(View.INVISIBLE);
                    view_line_two.setVisibility(View.VISIBLE);
                    view_line_three.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
