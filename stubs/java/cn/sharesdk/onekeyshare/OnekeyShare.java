/*
 * Plain stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare): show() opens the system
 * share chooser with the title, text and url instead of ShareSDK's platform grid.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Collects what to share, then show() hands it to the system share chooser as plain text. The
 * image url, comment, site and the SSO and dialog settings are kept but have no place in a
 * plain-text share.
 */
public class OnekeyShare {
    private String title;

    private String titleUrl;

    private String text;

    private String imageUrl;

    private String url;

    private String comment;

    private String site;

    private String siteUrl;

    private boolean ssoDisabled;

    private boolean dialogMode;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    /**
     * Opens the share chooser: the title as subject, the text followed by the url (the title url
     * when no url is set) as the shared text.
     */
    public void show(Context context) {
        // ShareSDK's show offers its platform grid. Here everything goes into one plain-text
        // intent, so text "Hi" with url "u" is shared as "Hi", a newline and "u", and with no url
        // as "Hi".
        String link = url != null ? url : titleUrl;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, link != null ? text + "\n" + link : text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
