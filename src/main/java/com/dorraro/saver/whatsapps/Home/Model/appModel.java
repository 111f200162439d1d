/*
 * Data holder for one app listing, with eight String fields filled either by the no-argument
 * constructor plus setters or by the all-argument constructor. @IgnoreExtraProperties lets
 * Firebase Realtime Database map a record with extra keys without failing on them. @Keep stops
 * code shrinking from removing or renaming the members that this mapping reaches by reflection.
 */
package com.dorraro.saver.whatsapps.Home.Model;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@Keep
@IgnoreExtraProperties
public class appModel {

    /**
     * Every value, including downloads and rating, is kept as text. A field absent from the source
     * record stays null.
     */
    public String  appIcon,appDownloadUrl,appDownloads,appName,appCategory,appRating,appReview,appStore;

    /**
     * The Firebase mapper needs this constructor: it creates the instance first, then fills the
     * fields.
     */
    public appModel() {
    }


    public String getAppCategory() {
        return appCategory;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppDownloads() {
        return appDownloads;
    }


    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppRating() {
        return appRating;
    }

    public String getAppReview() {
        return appReview;
    }

    public String getAppStore() {
        return appStore;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppDownloads(String appDownloads) {
        this.appDownloads = appDownloads;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public void setAppReview(String appReview) {
        this.appReview = appReview;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    /**
     * The argument order differs from the getter order. Swapping two adjacent Strings still
     * compiles, so callers must match positions carefully.
     */
    public appModel(String appIcon, String appDownloadUrl, String appDownloads, String appName, String appCategory, String appRating, String appReview, String appStore) {
        this.appIcon = appIcon;
        this.appDownloadUrl = appDownloadUrl;
        this.appDownloads = appDownloads;
        this.appName = appName;
        this.appCategory = appCategory;
        this.appRating = appRating;
        this.appReview = appReview;
        this.appStore = appStore;
    }
}
