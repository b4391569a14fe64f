/*
 * Final tour page, whose button either just closes the host activity or opens pattern selection,
 * depending on an isSetApp flag in the host activity's launch intent.
 */
package com.elmerio.zplussecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elmerio.zplussecurity.numberlock.Pattern_Chooser_Activity;

public class SecondApptourThree extends Fragment{
    Button letsgo;
    MyPrefs myPrefs;
   Bundle extras;

    boolean isSetApp = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.second_fragmentthird, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myPrefs = new MyPrefs(getActivity());
        letsgo = (Button) view.findViewById(R.id.letsgo);
        // Extras come from the activity's intent, not from fragment arguments, so every page in
        // that activity sees the same flag; with no extras the flag stays false.
        extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            isSetApp = extras.getBoolean("isSetApp");
        }
        if (isSetApp) {

            letsgo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing without starting anything returns to whatever screen launched the
                    // tour.
                    getActivity().finish();

                }
            });

        } else {


            letsgo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent patterntype = new Intent(getActivity(), Pattern_Chooser_Activity.class);
                    startActivity(patterntype);
                    // The tour activity finishes after the chooser starts, so Back from the
                    // chooser does not return to the tour.
                    getActivity().finish();
                }
            });

        }


    }

}
