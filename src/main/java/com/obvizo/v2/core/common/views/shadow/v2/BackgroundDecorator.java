package com.obvizo.v2.core.common.views.shadow.v2;

import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper;
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListAbstract;

/**
 * A cell whose group shares one background, drawn behind the group's cells by
 * BackgroundItemDecoration with the helper of the group's first visible cell.
 */
public interface BackgroundDecorator {

    GBUIBackgroundDrawHelper getGlobalBackgroundHelper();

    void setGlobalBackgroundHelper(GBUIBackgroundDrawHelper helper);

    /** Null when the cell takes no part in a shared background. */
    BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> getGlobalBackgroundListInfo();

    void setGlobalBackgroundListInfo(BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> listInfo);
}
