// Stand-in for XPopup 2.x (com.lxj.xpopup): only the members this app calls; popups are views laid over the activity's decor view.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
