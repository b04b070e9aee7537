package com.example.totomohiro.hnstudy.ui.lecture.details.desc;

import com.example.totomohiro.hnstudy.ui.course.details.content.ContentFragment;

/**
 * Details tab of a lecture: the lecture's description, bundle key "lectureDesc".
 */
public class LectureDescFragment extends ContentFragment {

    @Override
    protected String getContentKey() {
        return "lectureDesc";
    }
}
