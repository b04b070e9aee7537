package com.example.totomohiro.hnstudy.ui.audition.details.content;

import com.example.totomohiro.hnstudy.ui.course.details.content.ContentFragment;

/**
 * Details tab of a trial course: the trial's HTML detail, bundle key "trialDetail".
 */
public class AuditionContentFragment extends ContentFragment {

    @Override
    protected String getContentKey() {
        return "trialDetail";
    }
}
