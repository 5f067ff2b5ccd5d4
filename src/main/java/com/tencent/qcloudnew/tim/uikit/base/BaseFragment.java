package com.tencent.qcloudnew.tim.uikit.base;

import androidx.fragment.app.Fragment;

/**
 * TUIKit 各界面 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
