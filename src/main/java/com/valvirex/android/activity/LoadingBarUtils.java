/*
 * Shows and removes a LoadingBar overlay on a parent view, with the overlay's content inflated
 * from a caller-supplied layout resource through LayoutViewProvider. hideLoading must be given the
 * same parent that was passed to showLoading.
 */
package com.valvirex.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dyhdyh.widget.loading.bar.LoadingBar;

import app.dialog.ViewProvider;

public class LoadingBarUtils {


    public static void showLoading(View mParent, int layoutId){

        LoadingBar loadingBar = LoadingBar.make(mParent, new LayoutViewProvider(layoutId));
        loadingBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    public  static void hideLoading(View mParent){
        LoadingBar.cancel(mParent);
    }




    static class LayoutViewProvider implements ViewProvider {
        private int layoutId;

        public LayoutViewProvider(int layoutId) {
            this.layoutId = layoutId;
        }


        @Override
        public View createView(ViewGroup parentView) {
            // attachToRoot is false, so the inflated view takes its layout params from parentView
            // but is left for LoadingBar to attach.
            return LayoutInflater.from(parentView.getContext())
                    .inflate(layoutId, parentView, false);
        }

    }

}
