/*
 * Base fragment: onCreateView inflates the subclass layout, binds ButterKnife views, loads the
 * logged-in user from the local database, and then calls initData and initView in that order. It
 * also creates a loading dialog lazily, and in onDestroyView it dismisses that dialog and unbinds
 * the views.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.SqlitUtils.DbOpenHelper;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.dialog.LoadingUtils;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局、绑定控件、读取本地登录用户，然后 initData → initView
 */
public abstract class BaseFragment extends Fragment {
    //本地数据库里的登录用户（States == 1 的那一行）
    public UserDataBean userDataBean;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created on the first showLoading call and cleared in onDestroyView, so a recreated view gets
     * a new dialog tied to the current activity.
     */
    private LoadingUtils mLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so that the subclass's view fields are set before initData and
        // initView use them.
        unbinder = ButterKnife.bind(this, view);
        getUserData();
        initData();
        initView();
        return view;
    }

    /**
     * 读取本地数据库中登录状态的用户；没有时给一个空对象，保证不为 null
     */
    public void getUserData() {
        // requireContext throws IllegalStateException when the fragment is not attached; inside
        // onCreateView it is attached.
        DbOpenHelper helper = new DbOpenHelper(requireContext(), "USER_DATA_BEAN");
        UserDataBeanDao dao = new DaoMaster(helper.getWritableDatabase()).newSession().getUserDataBeanDao();
        List<UserDataBean> list = dao.queryBuilder()
                .where(UserDataBeanDao.Properties.States.eq(1))
                .list();
        // When several rows have States equal to 1, only the first one returned is used.
        userDataBean = (list != null && list.size() > 0) ? list.get(0) : new UserDataBean();
    }

    /**
     * 布局ID
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 读参数、设监听等，在 initView 之前调用；不需要的页面可以不写（如首页）
     */
    protected void initData() {
    }

    //========== 加载Dialog ==========//
    public void showLoading() {
        // Returns early when the fragment is detached or its activity is finishing, so no dialog
        // is created for a window that is going away.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingUtils(getActivity());
        }
        mLoading.showLoadingDialog();
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the reference is dropped; otherwise it would stay on
        // screen with nothing left to close it.
        hideLoading();
        mLoading = null;
        // The null check and reset mean a second call skips unbinding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
