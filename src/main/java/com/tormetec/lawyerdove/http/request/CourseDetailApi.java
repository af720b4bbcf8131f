/*
 * Request for one course's detail, with the id carried in the path rather than as a parameter.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CourseDetailApi implements IRequestApi {
    public int vidoId;


    public CourseDetailApi(int vidoId){
        this.vidoId = vidoId;
    }

    @Override
    public String getApi() {
        // For example, vidoId 7 yields "pms/lawyerVido/getCourseDetail/7".
        return "pms/lawyerVido/getCourseDetail/" + vidoId;
    }
}
