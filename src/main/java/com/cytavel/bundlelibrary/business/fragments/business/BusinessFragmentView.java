package com.cytavel.bundlelibrary.business.fragments.business;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.cytavel.bundlelibrary.business.presenter.common.ActionView;
import com.cytavel.bundlelibrary.business.presenter.common.BuilderView;
import com.cytavel.bundlelibrary.business.presenter.common.GotoPageView;

/**
 * The view side of a business tab of the host's main screen: the host's map it is shown over, and
 * the host's title bar and tab group as the tab's presenter drives them.
 */
public interface BusinessFragmentView extends GotoPageView, ActionView, BuilderView {

    /**
     * May be null until the host hands the map over, so callers check it before use.
     */
    AMap getMap();

    /**
     * These calls drive the host's own title bar and tab group, not views of the tab.
     */
    void onTabGroupVisible(boolean visible);

    /**
     * Hands the flow over to another tab (2: electric bikes) with the data it continues with.
     */
    void onTabChange(int tabType, Intent data);

    void setTitleImage(int drawableRes);

    void setTitle(String title);

    void onRightImgVisible(boolean visible);

    void onRightOtherImgVisible(boolean visible);
}
