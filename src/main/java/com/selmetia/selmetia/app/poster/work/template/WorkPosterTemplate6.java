/*
 * Poster template that adds nothing of its own, passing width, height and activity to
 * WorkPosterTemplate.
 */
package com.selmetia.selmetia.app.poster.work.template;

import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;

public class WorkPosterTemplate6 extends WorkPosterTemplate {

    public WorkPosterTemplate6(int width, int height, WorkPosterActivity activity) {
        super(width, height, activity);
    }
}
