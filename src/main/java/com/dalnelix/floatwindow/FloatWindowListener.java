package com.dalnelix.floatwindow;

/**
 * Callbacks from the float window. Plugin implements them, and FloatWindowManager keeps the latest
 * listener.
 */
public interface FloatWindowListener {

    /*
       tab that is clicked
       * @param index  index of tab
       * @param type   type of tab:
                       UserCenter : uc  ,Announcement : a ,
                       CustomService: cs,Facebook : f,
                       Facebook activity: ca ,WebView dialog : sv
     */
    public void  onItemSelected(int index, String type);

    public void onShow();

    public void onDismiss();

    public void onCancel();

    void onError();
}
