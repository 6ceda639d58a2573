/*
 * Builds a survey schema: a title, description, view mode and list of questions, each question
 * carrying a guid, required flag, subject, options and description. Question and option
 * constructors fill type-dependent defaults, guids can be regenerated for the whole list, and a
 * question can be copied through a Gson round trip.
 */
package com.selmetia.selmetia.api.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SurveyContentBean {
    public TitleBean title;
    public DescBean desc;
    public String viewMode;
    public List<QuestionsBean> questions;

    /**
     * Starts with the classic view mode and an empty, non-null question list.
     */
    public SurveyContentBean(String headTitle, String headDesc) {
        title = new TitleBean(headTitle);
        desc = new DescBean(headDesc);
        viewMode = "classic";
        questions = new ArrayList<>();
    }

    /**
     * 更新当前 Schema 中所有 Question 的 GUID
     */
    public void refreshQuestionGuid() {
        // Gives each question a fresh random UUID; a null list is skipped, and an empty list
        // changes nothing.
        if (this.questions != null) {
            for (QuestionsBean item : questions) {
                item.guid = UUID.randomUUID().toString();
            }
        }
    }

    public static class TitleBean {
        public String content;

        public TitleBean(String content) {
            this.content = content;
        }
    }

    public static class DescBean {
        public String content;

        public DescBean(String content) {
            this.content = content;
        }
    }

    public static class QuestionsBean {
        public String guid = UUID.randomUUID().toString();

        public int required = 0;

        public SubjectBean subject = new SubjectBean();

        public QuestionBean question = new QuestionBean();

        public DescriptionBean description = new DescriptionBean();

        public SurveyQuestionType type;

        /**
         * Choice types, including image choice and dropdown, start with two blank options; image
         * choice and image types also get a default prompt text, and every other type keeps empty
         * options and description. A null type throws NullPointerException at the first switch.
         */
        public QuestionsBean(SurveyQuestionType type) {
            this.type = type;

            switch (type) {
                case MULTIPLE_IMAGE_CHOICE:
                case SINGLE_CHOICE:
                case MULTIPLE_CHOICE:
                case DROPDOWN_LIST:
                    // 默认有两个选项
                    question.options.add(new QuestionBean.OptionBean(type));
                    question.options.add(new QuestionBean.OptionBean(type));
                    break;
                default:
            }

            switch (type) {
                case MULTIPLE_IMAGE_CHOICE:
                    description.content = "您可以在我们提供的图片中，选择您喜欢的风格~";
                    break;
                case IMAGE:
                    description.content = "建议上传，可以让我们更加的了解您，支持jpg，png两种图片格式";
                    break;
            }
        }

        public static class SubjectBean {
            public String content = "";
        }

        public static class QuestionBean {
            public String format = "YYYY-MM-DD";
            public int limitType = 0;
            public List<OptionBean> options = new ArrayList<>();

            public static class OptionBean {
                public String value;
                public String label;
                public int required;
                public SurveyQuestionType type;

                public OptionBean(SurveyQuestionType type) {
                    this.type = type;
                    // Image choice options get an empty value; every other type gets a random UUID
                    // as value.
                    this.value = SurveyQuestionType.MULTIPLE_IMAGE_CHOICE.equals(type) ?
                                         "" :
                                         UUID.randomUUID().toString();
                    this.label = "";
                    this.required = 0;
                }
            }
        }

        public static class DescriptionBean {
            public String content = "";
        }

        /**
         * Serializes to JSON and back, so nested lists and beans are new objects; the copy keeps
         * the same guid, and getClass keeps a subclass's runtime type.
         */
        public QuestionsBean deepClone() {
            Gson gson = new Gson();

            return gson.fromJson(gson.toJson(this), getClass());
        }
    }

}
