/*
 * Starts a third-party login from the auth list. The tapped row's position selects an ID from the
 * controller's auth ID array, and the plugin logs in with that ID.
 */
package com.ralnelia.lohsy.ljsomsh.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.ljsomsh.base.Plugin;

class TAListItemClickListener implements AdapterView.OnItemClickListener {

    private final TAListForm form;
    private final Plugin plugin;

    TAListItemClickListener(TAListForm form, Plugin plugin) {
        this.form = form;
        this.plugin = plugin;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PTController controller = PTController.instance();
        String[] authIds = controller.getAuthIds();
        // The position indexes authIds directly, so the list rows must be in the same order as the
        // controller's array.
        this.plugin.authLoginById(this.form.getActivity(), authIds[position]);
    }
}
