/*
 * Supplies the what's-new swiper with its panels. The panel count is the size of panelTitleIds,
 * and each title is the resource id at that position formatted by the ResourceFormatter, so the
 * pager's count and titles come from the same list and stay in step.
 */
package com.minonia.android.whatsnew.data;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * The what's-new panels: each panel is a title string resource, formatted for the app's label.
 */
public class WhatsNewResource {

    private final Resources resources;
    private final Provider<FeatureConfig> featureManagerProvider;
    private final PreferencesEndPoint preferencesEndPoint;
    private final Logger2 log;
    private final ResourceFormatter placeholderHelper;
    private final List<Integer> panelTitleIds = new ArrayList<>();

    public WhatsNewResource(Resources resources, Provider<FeatureConfig> featureManagerProvider,
                            PreferencesEndPoint preferencesEndPoint, Logger2 log, ResourceFormatter placeholderHelper) {
        this.resources = resources;
        this.featureManagerProvider = featureManagerProvider;
        this.preferencesEndPoint = preferencesEndPoint;
        this.log = log;
        this.placeholderHelper = placeholderHelper;
    }

    public int getPanelCount() {
        return panelTitleIds.size();
    }

    /**
     * position must be within 0 to getPanelCount() - 1; List.get throws IndexOutOfBoundsException
     * otherwise, for example position 3 with three panels.
     */
    public String getPanelTitle(int position) {
        return placeholderHelper.formatResource(panelTitleIds.get(position));
    }
}
