/*
 * Shows one page of an introduction guide: a title, a description and a background image. The page
 * number comes from the arguments key page in onCreate, defaults to 0, and is applied in
 * onCreateView once the three views are found.
 */
package com.valvirex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class GuideFragment extends Fragment {

    private Context activityContext;

    private int page = 0;
    public ImageLoader imageLoader;
    private TextView titleView;
    private TextView describeView;
    private ImageView imageView;


    /**
     * Maps pages 0, 1 and 2 to fixed string and drawable resources; any other value leaves the
     * views as laid out. It reads the view fields, so it works only after onCreateView has set
     * them.
     */
    public void bindPage(int page){
        if(page == 0){
            titleView.setText(getString(R.string.string_vide_meeting_tip ));
            describeView.setText(getString(R.string.string_video_hd_tip ));
            imageView.setBackgroundResource(R.drawable.image_guide_one);
        }else if(page == 1){
            titleView.setText(getString(R.string.string_share_screen_tip ));
            describeView.setText(getString(R.string.string_communication_tip ));
            imageView.setBackgroundResource(R.drawable.image_guide_two);
        }else if(page == 2){
            titleView.setText(getString(R.string.string_simple_easy_tip) );
            describeView.setText(getString(R.string.string_enter_composition_meeting_tip ));
            imageView.setBackgroundResource(R.drawable.image_guide_three);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // A missing key and missing arguments both give page 0.
            page = bundle.getInt("page",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide_page, null);
        activityContext = getActivity();
        imageLoader = ImageLoader.getInstance();
        titleView =  view.findViewById(R.id.tv_title);
        describeView =  view.findViewById(R.id.tv_describe);
        imageView =  view.findViewById(R.id.image_show);
        bindPage(page);
        return view;
    }
}
