package com.quadetec.shun.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

/**
 * Builds the empty and error views that list screens hand to their adapter's setEmptyView, from
 * the same StateView layouts the screens' own StateViews show.
 */
public class StateViewHelp {

    public static View getEmptyDataView(Context context, RecyclerView recyclerView) {
        StateView stateView = new StateView(context);
        stateView.showEmpty();
        return stateView;
    }

    public static View getEmptyDataView(Fragment fragment, RecyclerView recyclerView) {
        return getEmptyDataView(fragment.requireContext(), recyclerView);
    }

    /**
     * The retry view showing {@code message}; its retry button runs {@code onRetry}.
     */
    public static View getErrorView(Context context, RecyclerView recyclerView, String message, View.OnClickListener onRetry) {
        StateView stateView = new StateView(context);
        stateView.showRetry();
        View retryView = stateView.getRetryView();
        ((TextView) retryView.findViewById(R.id.tv_tip)).setText(message);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(onRetry);
        return stateView;
    }

    public static View getErrorView(Fragment fragment, RecyclerView recyclerView, String message, View.OnClickListener onRetry) {
        return getErrorView(fragment.requireContext(), recyclerView, message, onRetry);
    }
}
