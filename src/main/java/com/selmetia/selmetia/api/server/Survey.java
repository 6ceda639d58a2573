/*
 * Declares Retrofit calls to check whether a question is in use, to add, modify, delete and list
 * surveys, and to fetch templates. SurveyBean keeps its content as a raw JSON string. It parses
 * that string into a SurveyContentBean with Gson on every getContent or getQuestions call, falling
 * back to a bean built from title and desc. Add and modify both return SaveSurveyResult.
 */
package com.selmetia.selmetia.api.server;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.bean.SurveyContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Survey {
    @FormUrlEncoded
    @POST("api/p/order/OrderQuestion/inuse")
    Observable<SurveyChecker> checkSurveyInuse(@Field("question_id") int question_id);

    class SurveyChecker {
        public boolean inuse;
    }

    @POST("api/p/series/survey/v2/add")
    Observable<SaveSurveyResult> addSurvey(@Body Map<String, Object> body);

    @POST("api/p/series/survey/v2/modify")
    Observable<SaveSurveyResult> modifySurvey(@Body Map<String, Object> body);

    @FormUrlEncoded
    @POST("api/p/series/survey/v2/delete")
    Observable<Object> deleteSurvey(@Field("question_id") int question_id);

    /**
     * Equality rests on id alone, as in AddSeriesResult: uuid is ignored, and a subclass instance
     * never equals.
     */
    class SaveSurveyResult {
        public String uuid;
        public int id;

        public SaveSurveyResult(int id) {
            this.id = id;
        }

        public SaveSurveyResult() {
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof SaveSurveyResult &&
                    obj.getClass() == getClass() &&
                    ((SaveSurveyResult) obj).id == id;
        }
    }

    @POST("api/p/series/survey/v2/get")
    Observable<List<SurveyBean>> getSurveyList();

    class SurveyBean {
        public int id;
        public String title;
        public String desc;
        private String content;

        /**
         * Parses with a new Gson on every call, so each result is a fresh copy. Editing it leaves
         * content unchanged; write changes back with setContent. Null content makes fromJson
         * return null and triggers the fallback, while malformed JSON throws instead.
         */
        public SurveyContentBean getContent() {
            SurveyContentBean bean = new Gson().fromJson(content, SurveyContentBean.class);
            if (bean != null) {
                return bean;
            }
            return new SurveyContentBean(title, desc);
        }

        public String getContentStr() {
            return content;
        }

        /**
         * Re-parses content on each call; nothing is cached.
         */
        public List<SurveyContentBean.QuestionsBean> getQuestions() {
            return getContent().questions;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @POST("api/p/order/OrderQuestion/template")
    Observable<List<SurveyTemplate>> getSurveyTemplate();

    class SurveyTemplate {
        // field names match the JSON keys
        public String n;
        public SurveyBean c;
    }
}
