/*
 * Shows one fragment at a time inside a container, chosen by a type code, and can hold back
 * switches while paused. switchTo records the requested type. showFragment then builds a fresh
 * fragment for that type, gives it a copy of the saved call-info bundle, replaces the container's
 * content with a fade, and resets currentType to TYPE_INVALID. The blank type removes the current
 * fragment and hides the container instead. While paused, only the latest requested type is
 * stored, and resume shows it.
 */
package com.dalralia.call.manager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalralia.call.fragment.OutgoingFragment;
import com.dalralia.call.fragment.VideoPreviewFragment;
import com.dalralia.call.fragment.WaitingRoomFragment;
import com.dalralia.call.fragment.IncomingFragment;
import com.dalralia.chat.ChatFragment;

public class FragmentSwitcher {

    public static final int TYPE_INVALID = -1;

    public static final int TYPE_MAIN = 0;

    public static final int TYPE_SECONDARY = 1;

    public static final int TYPE_BLANK = 3;

    public static final int TYPE_CONTENT = 4;

    public static final int TYPE_CHAT = 5;

    public static final int TYPE_OTHER = 6;

    private ViewGroup container;
    private FragmentManager fragmentManager;

    /**
     * Holds the pending or last requested type. It is reset to TYPE_INVALID once a fragment is
     * shown, so the same type can be requested again and gets a new fragment. After a blank switch
     * it stays TYPE_BLANK, so further blank requests are ignored.
     */
    private int currentType = TYPE_INVALID;
    private Fragment currentFragment;
    /**
     * Only fragments created after setCallInfo see new values, because each fragment gets its own
     * copy.
     */
    private Bundle savedArgs = new Bundle();

    private boolean paused;

    public FragmentSwitcher(ViewGroup container, FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    private void showFragment() {
        // The container is made visible before the type is examined. With TYPE_INVALID pending,
        // for example on a resume with nothing queued, it becomes visible without a new fragment.
        setVisible(true);
        Fragment fragment = null;
        switch (currentType) {
            case TYPE_MAIN:
                fragment = new IncomingFragment();
                break;
            case TYPE_SECONDARY:
                fragment = new OutgoingFragment();
                break;
            case TYPE_BLANK:
                removeFragment();
                return;
            case TYPE_CONTENT:
                fragment = new VideoPreviewFragment();
                break;
            case TYPE_CHAT:
                fragment = new ChatFragment();
                break;
            case TYPE_OTHER:
                fragment = new WaitingRoomFragment();
                break;
            default:
                break;
        }

        if (fragment != null) {
            // The copy keeps later setCallInfo calls from changing arguments already handed to a
            // fragment.
            fragment.setArguments(new Bundle(savedArgs));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container.getId(), fragment);

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commit() throws IllegalStateException once the FragmentManager has saved its state.
            // pause and resume let callers hold switches across that window.
            transaction.commit();

            currentFragment = fragment;

            currentType = TYPE_INVALID;
        }
    }

    private void removeFragment() {
        // Skipped when fragmentManager.isDestroyed() returns true. The container is hidden either way.
        if (currentFragment != null && !fragmentManager.isDestroyed()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(currentFragment);
            transaction.commit();
            currentFragment = null;
        }
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        setVisible(false);
    }

    private void switchTo(int type) {
        // While paused, the last request wins, and nothing is shown until resume.
        if (paused) {
            currentType = type;
            return;
        }

        // A repeat of the pending type is ignored. After a shown fragment the pending type is
        // TYPE_INVALID, so this does not block re-showing it.
        if (currentType == type) {
            return;
        }

        currentType = type;
        showFragment();
    }

    private void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void removeCurrent() {
        removeFragment();
    }

    public int getCurrentType() {
        return currentType;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Calls showFragment whether or not a type is pending, so the container is always made visible
     * here.
     */
    public void resume() {
        paused = false;
        showFragment();
    }

    /**
     * The contents are replaced, not merged, so keys absent from callInfo are dropped.
     */
    public void setCallInfo(Bundle callInfo) {
        savedArgs.clear();
        savedArgs.putAll(callInfo);
    }

    public void switchToBlank() {
        switchTo(TYPE_BLANK);
    }

    public void switchToChat() {
        switchTo(TYPE_CHAT);
    }

    public void switchToMain() {
        switchTo(TYPE_MAIN);
    }

    public void switchToSecondary() {
        switchTo(TYPE_SECONDARY);
    }

    public void switchToContent() {
        switchTo(TYPE_CONTENT);
    }


    public void switchToOther() {
        switchTo(TYPE_OTHER);
    }

}
