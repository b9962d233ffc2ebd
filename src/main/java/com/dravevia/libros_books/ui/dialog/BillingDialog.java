/*
 * Bottom popup for buying a book's unowned chapters from a starting chapter onward. The
 * constructor keeps those chapters; onCreate shows the balance and the first chapter's price, and
 * getDiscount loads purchase options into a list from which the user picks how many chapters to
 * buy at what percentage. calculatePrice turns an option into a rounded total and stores it back
 * in the option. pay reads the shown total from tvPrice and then either sends the purchase or
 * opens BillingActivity when the balance is short. Subclasses get the server's new balance through
 * onChapterBought.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.base.BasePresenter;
import com.dravevia.libros_books.bean.BookChapterBean;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.ApiRequests;
import com.dravevia.libros_books.net.call.ResultObserver;
import com.dravevia.libros_books.net.res.ConfigBean;
import com.dravevia.libros_books.ui.account.BillingActivity;
import com.dravevia.libros_books.ui.book.adapter.DiscountAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingDialog extends BottomPopupView {

    @BindView(R.id.iv_back_help)
    ImageView ivBackHelp;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_auto_pay)
    CheckBox rbAutoPay;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.lay_help)
    RelativeLayout layHelp;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_count_chapter)
    TextView tvCountChapter;
    @BindView(R.id.tv_select_chapter)
    TextView tvSelectChapter;
    @BindView(R.id.iv_back_select)
    ImageView ivBackSelect;
    @BindView(R.id.rec_select)
    RecyclerView recSelect;
    @BindView(R.id.lay_select)
    RelativeLayout laySelect;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    private Unbinder unbinder;
    /**
     * Unowned chapters in book order starting from startChapter. onCreate and pay read index 0, so
     * the list must hold at least one chapter.
     */
    private List<BookChapterBean> unownedChapters = new ArrayList<>();
    /**
     * In these options startTime is used as a number of chapters and endTime as a percentage of
     * their full price.
     */
    private ConfigBean selectedDiscount;
    private DiscountAdapter discountAdapter;
    private int balance;
    private BasePresenter presenter;

    public BillingDialog(@NonNull Context context, List<BookChapterBean> chapters, int startChapter) {
        super(context);
        // Chapters before startChapter are skipped even when unowned; a startChapter at or past
        // the end leaves the list empty.
        for (int i = startChapter; i < chapters.size(); i++)
            if (!chapters.get(i).isOwned()) unownedChapters.add(chapters.get(i));
    }

    abstract public void onChapterBought(long newBalance);

    @Override
    protected void onCreate() {
        super.onCreate();

        unbinder = ButterKnife.bind(this);
        laySelect.setVisibility(GONE);
        layHelp.setVisibility(GONE);
        presenter = new BasePresenter();

        // The balance is read once here, and both setPayTxt and pay compare against this snapshot.
        balance = UserSession.getCurrentUser().getMoney();
        tvBalance.setText("" + balance);

        // The default option buys one chapter at 100 percent until the server's options arrive.
        selectedDiscount = new ConfigBean();
        selectedDiscount.setEndTime(100);
        selectedDiscount.setStartTime(1);
        tvPrice.setText("" + unownedChapters.get(0).getPrice());
        setPayTxt(unownedChapters.get(0).getPrice());

        rbAutoPay.setChecked(AppPrefs.isAutoPay());
        rbAutoPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The auto-pay preference is saved as soon as the box changes.
                AppPrefs.setAutoPay(b);
            }
        });

        discountAdapter = new DiscountAdapter();
        recSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        recSelect.setAdapter(discountAdapter);
        discountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The count label is copied from the clicked row's own text view instead of being
                // built from the option.
                TextView tvCountChapterAdapter = view.findViewById(R.id.tv_count_chapter);
                tvCountChapter.setText(tvCountChapterAdapter.getText());
                // Only the clicked option is left enabled, so the adapter shows a single
                // selection.
                for (int x = 0; x < discountAdapter.getData().size(); x++)
                    discountAdapter.getItem(x).setEnabled(false);

                selectedDiscount = discountAdapter.getItem(i);
                selectedDiscount.setEnabled(true);
                int price = calculatePrice(selectedDiscount);
                tvSelectChapter.setText("" + price);
                tvPrice.setText("" + price);
                setPayTxt(price);
                laySelect.setVisibility(GONE);
                discountAdapter.notifyDataSetChanged();
            }
        });

        getDiscount();
    }

    /**
     * Clears the view bindings and detaches the presenter that every request in this dialog was
     * issued with.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (unbinder != null) unbinder.unbind();
        presenter.detach();
    }

    @OnClick({R.id.iv_help, R.id.iv_back_help, R.id.btn_pay, R.id.iv_close, R.id.iv_back_select, R.id.lin_select_chapter})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.iv_help:
                layHelp.setVisibility(VISIBLE);
                break;
            case R.id.iv_back_help:
                layHelp.setVisibility(GONE);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_back_select:
                laySelect.setVisibility(GONE);
                break;
            case R.id.lin_select_chapter:
                laySelect.setVisibility(VISIBLE);
                break;
        }
    }

    private void pay() {

        // The price is parsed back from tvPrice, so every write to tvPrice must be a plain integer
        // string.
        int price = Integer.parseInt(tvPrice.getText().toString());
        // When the price exceeds the balance snapshot, no request is sent: the recharge screen
        // opens and the popup closes.
        if (price > balance) {
            Intent exIntent = new Intent(getContext(), BillingActivity.class);
            getContext().startActivity(exIntent);
            dismiss();
        } else {
            LoadingPopupView loading = new XPopup.Builder(getContext())
                    .asLoading();
            loading.show();
            BookChapterBean firstChapter = unownedChapters.get(0);
            // Sends the first unowned chapter's ids together with the selected option's chapter
            // count.
            ApiRequests.reportReadingProgress(presenter, firstChapter.getBookId(), firstChapter.getChapter(), firstChapter.getChapterId(), selectedDiscount.getStartTime(), new ResultObserver<Long>() {
                @Override
                public void onSuccess(Long newBalance) {
                    // The locally stored money is reduced by the displayed price, while
                    // onChapterBought receives the balance returned by the server.
                    UserBean user = UserSession.getCurrentUser();
                    user.setMoney(user.getMoney() - price);
                    UserSession.saveUser(user);
                    onChapterBought(newBalance);
                    loading.dismiss();
                    BillingDialog.this.dismiss();

                }

                @Override
                public void onFailure(int code) {
                    loading.dismiss();
                    // The loading popup is closed first in every case. Code 15113 opens
                    // BalanceDialog with the price, 15116 shows one toast, and any other code
                    // shows another.
                    if (code == 15113) {
                        BalanceDialog balanceDialog = new BalanceDialog(getContext(), price);
                        new XPopup.Builder(getContext()).asCustom(balanceDialog).show();

                    } else if (code == 15116)
                        ToastUtils.showShort(R.string.buy_chapter_fail);
                    else
                        ToastUtils.showShort(R.string.buy_fail);
                }

            });
        }

    }

    /**
     * Loads purchase options. The first option becomes the selection and its price is shown. The
     * list keeps only options whose chapter count fits within the unowned chapters, then adds one
     * option covering all of them at the percentage of the last option kept, or 100 if none was
     * kept. For example, with 5 unowned chapters, options (1,100), (3,95) and (10,90) keep the
     * first two and add (5,95).
     */
    private void getDiscount() {

        ApiRequests.listRecords(presenter, new ResultObserver<List<ConfigBean>>() {
            @Override
            public void onSuccess(List<ConfigBean> value) {
                if (value.size() > 0) {
                    value.get(0).setEnabled(true);
                    tvCountChapter.setText(getContext().getString(R.string.current_chapter));
                    selectedDiscount = value.get(0);
                    int price = calculatePrice(selectedDiscount);
                    tvPrice.setText("" + price);
                    tvSelectChapter.setText("" + price);
                }
                // An empty server list leaves the option list empty, with no covering option.
                if (value.size() < 1) {
                    discountAdapter.setNewData(value);

                } else {
                    discountAdapter.setNewData(new ArrayList<>());
                    long last = 100;
                    for (int x = 0; x < value.size(); x++) {
                        if (value.get(x).getStartTime() <= unownedChapters.size()) {
                            calculatePrice(value.get(x));
                            discountAdapter.addData(value.get(x));
                            last = value.get(x).getEndTime();
                        }
                    }

                    // extra entry covering all remaining unowned chapters
                    ConfigBean configBean = new ConfigBean();
                    configBean.setStartTime(unownedChapters.size());
                    configBean.setEndTime(last);
                    calculatePrice(configBean);
                    discountAdapter.addData(configBean);
                }
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    /**
     * Adds endTime percent of each price over the first startTime unowned chapters, rounds the
     * sum, and stores it as the option's count. For example, prices 10, 10 and 12 with option
     * (3,90) give 9+9+10.8=28.8, which rounds to 29. startTime must not exceed the number of
     * unowned chapters.
     */
    private int calculatePrice(ConfigBean discount) {
        float price = 0;
        for (int x = 0; x < discount.getStartTime(); x++)
            price = price + ((float) discount.getEndTime() / 100) * unownedChapters.get(x).getPrice();
        discount.setCount(Math.round(price));

        return discount.getCount();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_billing;
    }

    /**
     * Labels the button as recharge when the price exceeds the balance snapshot, and as confirm
     * otherwise.
     */
    private void setPayTxt(int price) {
        if (price > balance)
            btnPay.setText(getContext().getString(R.string.recharge));
        else
            btnPay.setText(getContext().getString(R.string.confirm_pay));
    }

}
