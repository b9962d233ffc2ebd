/*
 * Bottom sheet for sharing a book: a Facebook link share plus one entry for each listed app that
 * is installed on the device. A click sends a ReviewDeleteRequest for the book, then picks a share
 * route from the item's label, logs an analytics event with the book id, and dismisses the sheet.
 * Shared messages are built from a quote, the web host URL, the share_link string and the book id;
 * image shares first download the cover and copy it to a cache file. The host activity must
 * forward onActivityResult so the Facebook callback manager sees results, and openDialogWithQuote
 * sets the quote before showing.
 */
package com.dravevia.libros_books.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.cache.AnalyticsTracker;
import com.dravevia.libros_books.cache.EventTag;
import com.dravevia.libros_books.net.ServerHostManager;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.request.ReviewDeleteRequest;
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter;
import com.dravevia.libros_books.util.FileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.File;

public class ShareBookDialog extends BottomPopupView {

    private BookBean bookBean;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Custom share quote; empty means shares fall back to the share_quote string.
     * openDialogWithQuote only keeps quotes of 20 or more characters.
     */
    private String shareQuote = "";

    public BookBean getBookBean() {
        return bookBean;
    }

    public ShareBookDialog(@NonNull Context context) {
        this(context, null);
    }

    /**
     * initFacebook runs here, so the context must already be an Activity when the dialog is
     * constructed.
     */
    public ShareBookDialog(@NonNull Context context, BookBean bookBean) {
        super(context);
        this.bookBean = bookBean;
        initFacebook();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }


    /**
     * The cast makes any non-Activity context throw ClassCastException. The registered callback
     * ignores success, cancel and error alike.
     */
    private void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) getContext());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
    }


    private RecyclerView recyclerView;
    private ShareAdapter shareAdapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rec);
        // Three columns; Facebook always fills the first cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shareAdapter = new ShareAdapter();
        // The Facebook entry has no packageName, so convert and the click switch recognise it by
        // its label alone.
        ShareItem shareItem = new ShareItem();
        shareItem.label = "Facebook";
        shareAdapter.addData(shareItem);
        // packageNames and labels are parallel arrays: labels[i] names packageNames[i], so a new
        // app must be added to both at the same index.
        String[] packageNames = {"com.instagram.android",
                "com.snapchat.android",
                "com.reddit.frontpage",
                "com.whatsapp",
                "com.discord",
                "org.telegram.messenger"};
        String[] labels = {"Instagram",
                "Snapchat",
                "Reddit",
                "WhatsApp",
                "Discord",
                "Telegram"};
        // Only installed apps are added, in array order. For example, if only packageNames[2] and
        // packageNames[3] are installed, the grid shows Facebook, labels[2] and labels[3].
        for (int i = 0; i < packageNames.length; i++) {
            if (AppUtils.isAppInstalled(packageNames[i])) {
                ShareItem item = new ShareItem();
                item.packageName = packageNames[i];
                item.label = labels[i];
                shareAdapter.addData(item);
            }
        }
        recyclerView.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sent on every click before routing, with an EmptyPresenter and null arguments.
                // bookBean must be set by then, because its id is read here and again for
                // analytics.
                new ReviewDeleteRequest(bookBean.getBookId()).request(new EmptyPresenter(), null, null);
                ShareItem item = (ShareItem) shareAdapter.getItem(position);
                EventTag eventTag = null;
                // The switch matches on the label text, so these cases must equal the labels above
                // exactly. An unmatched label leaves eventTag null, which skips analytics but
                // still dismisses the sheet.
                switch (item.label) {
                    case "Facebook":
                        eventTag = EventTag.share_facebook;
                        shareFacebookLink();
                        break;
                    case "Instagram":
                        eventTag = EventTag.share_instagram;
                        shareToPackage(item.packageName);
                        break;
                    case "Reddit":
                        eventTag = EventTag.share_reddit;
                        shareToPackage(item.packageName);
                        break;
                    case "WhatsApp":
                        eventTag = EventTag.share_whatsapp;
                        shareImageToPackage(item.packageName);
                        break;
                    case "Discord":
                        eventTag = EventTag.share_discord;
                        shareImageToPackage(item.packageName);
                        break;
                    case "Telegram":
                        eventTag = EventTag.share_telegram;
                        shareImageToPackage(item.packageName);
                        break;
                    case "Snapchat":
                        eventTag = EventTag.share_snapchat;
                        shareToPackage(item.packageName);
                        break;
                }
                if (eventTag != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("bookId", bookBean.getBookId());
                    AnalyticsTracker.Companion.trackEvent(eventTag, bundle);
                }
                // Image shares finish later, in the Glide callback, after this dismiss; that
                // request is tied to the context, not to this view.
                dismiss();
            }
        });
    }

    /**
     * packageName stays null for the Facebook entry.
     */
    private class ShareItem {
        String packageName;
        String label;
    }

    private class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
        public ShareAdapter() {
            super(R.layout.item_share);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            helper.setText(R.id.tv_name, item.label);
            ImageView imageView = helper.getView(R.id.iv_icon);
            if (item.label.equals("Facebook")) {
                imageView.setImageResource(R.mipmap.icon_facebook);
            } else {
                imageView.setImageDrawable(AppUtils.getAppIcon(item.packageName));
            }
        }
    }

    /**
     * Sends plain text straight to one app. The text is share_quote, two spaces, then the host
     * URL, share_link and book id; for book 42 it ends with share_link followed by 42. This route
     * always uses the share_quote string, never shareQuote. startActivity is not guarded, so it
     * relies on the install check made in onCreate.
     */
    private void shareToPackage(String packageName) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.share_quote)
                + "  "
                + ServerHostManager.getInstance().getHost(ServerType.WEB).getUrl()
                + getContext().getString(R.string.share_link)
                + bookBean.getBookId());
        shareIntent.setType("text/plain");
        shareIntent.setPackage(packageName);

        getContext().startActivity(shareIntent);
    }

    // Loads the cover as a file, copies it to a .jpg and shares it together with the book link
    private void shareImageToPackage(String packageName) {
        // downloadOnly hands back Glide's cached copy of the cover as a File rather than a decoded
        // image.
        Glide.with(getContext())
                .downloadOnly()
                .load(bookBean.getBookCover())
                .into(new com.bumptech.glide.request.target.CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        // Names the copy after the book, e.g. the cache directory plus "/42.jpg"
                        // for book 42, preferring external cache storage.
                        String dst = PathUtils.getCachePathExternalFirst() + File.separator + bookBean.getBookId() + ".jpg";
                        // Nothing is shared if the copy fails.
                        if (com.blankj.utilcode.util.FileUtils.copy(resource, new File(dst))) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Falls back to share_quote only when no custom quote was kept.
                            if (TextUtils.isEmpty(shareQuote)) {
                                shareQuote = getContext().getString(R.string.share_quote);
                            }
                            // The link is appended to the shareQuote field itself, not to a local
                            // copy.
                            shareQuote += "  "
                                    + ServerHostManager.getInstance().getHost(ServerType.WEB).getUrl()
                                    + getContext().getString(R.string.share_link)
                                    + bookBean.getBookId();
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareQuote);
                            shareIntent.setType("text/plain");
                            // FileUtils here is the app's own class, turning dst into a shareable
                            // Uri. The setType call after it replaces text/plain with image/jpeg.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(getContext(), dst));
                            shareIntent.setType("image/jpeg");
                            shareIntent.setPackage(packageName);

                            getContext().startActivity(shareIntent);
                        }
                    }

                    // No view holds the file, so there is nothing to release.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Does nothing unless the SDK can show a link share and a book is set. The link (host,
     * share_link, book id) goes in the content URL and the quote goes separately into setQuote.
     */
    private void shareFacebookLink() {
        if (ShareDialog.canShow(ShareLinkContent.class) && bookBean != null) {
            String url = ServerHostManager.getInstance().getHost(ServerType.WEB).getUrl()
                    + getContext().getString(R.string.share_link)
                    + bookBean.getBookId();
            if (TextUtils.isEmpty(shareQuote)) {
                shareQuote = getContext().getString(R.string.share_quote);
            }
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(shareQuote)
                    .build();
            shareDialog.show(linkContent);
        }
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    /**
     * The host activity must call this from its own onActivityResult so the Facebook SDK can
     * deliver the share outcome to the callback registered in initFacebook.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Clears any custom quote, so shares use share_quote.
     */
    public void openDialog() {
        openDialogWithQuote("");
    }

    /**
     * Null, empty or short quotes are dropped. A 12-character quote leaves shareQuote empty; a
     * 25-character one is kept as given. The isShow check stops the same view from being wrapped
     * in a second popup while it is visible.
     */
    public void openDialogWithQuote(String quote) {
        if (!TextUtils.isEmpty(quote) && quote.length() >= 20) {
            shareQuote = quote;
        } else {
            shareQuote = "";
        }
        if (!isShow()) {
            new XPopup.Builder(getContext())
                    .asCustom(this)
                    .show();
        }
    }

}
