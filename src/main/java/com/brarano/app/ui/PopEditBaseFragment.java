/*
 * Base fragment for pop-up editors: it inflates a shared layout with Cancel and Save buttons and
 * two content containers, and sends each button click to a hook that subclasses override. Both
 * hooks do nothing by default.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.ui.base.VisibleFragmentBase;

public class PopEditBaseFragment extends VisibleFragmentBase {
    /**
     * These are bound in onCreateView and stay null until that runs.
     */
    Button btnCancel;
    Button btnSave;
    RelativeLayout rlBaseContent;
    RelativeLayout rlBaseBottomContent;
    protected int fragmentType;
    protected static String fragmentTypeKey = "fragment_type";

    @Override
    protected boolean registerEventBus() {
        // Keeps this base fragment off the event bus.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_popedit_base, container, false);
        this.btnCancel = (Button) view.findViewById(R.id.btnCancel);
        this.btnSave = (Button) view.findViewById(R.id.btnSave);
        this.rlBaseContent = (RelativeLayout) view.findViewById(R.id.rlBaseContent);
        this.rlBaseBottomContent = (RelativeLayout) view.findViewById(R.id.rlBaseBottomContent);

        // The click is sent to the overridable hook, so subclasses change the behaviour without
        // rebinding listeners.
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopEditBaseFragment.this.onCancelClicked(v);
            }
        });

        this.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopEditBaseFragment.this.onSaveClicked(v);
            }
        });
        return view;
    }

    protected void onSaveClicked(View v) {
    }

    protected void onCancelClicked(View v) {
    }
}
