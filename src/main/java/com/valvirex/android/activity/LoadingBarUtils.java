package com.valvirex.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dyhdyh.widget.loading.bar.b_2;

import app.dialog.ViewProvider;

public class LoadingBarUtils {


    public static void showLoading(View mParent, int layoutId){

        b_2 loadingBar = b_2.l(mParent, new LayoutViewProvider(layoutId));
        loadingBar.o(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }).a();

    }

    public  static void hideLoading(View mParent){
        b_2.d(mParent);
    }




    static class LayoutViewProvider implements ViewProvider {
        private int layoutId;

        public LayoutViewProvider(int layoutId) {
            this.layoutId = layoutId;
        }


        @Override
        public View createView(ViewGroup parentView) {
            return LayoutInflater.from(parentView.getContext())
                    .inflate(layoutId, parentView, false);
        }

    }

}
