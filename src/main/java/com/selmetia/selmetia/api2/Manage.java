package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api.API;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface Manage {
    /**
     * 获取待办事项
     */
    @API.EnableLoadCache
    @POST("api/p/user/getTaskDatas/v2")
    Observable<Todo> todo();

    /**
     * 待办事项类
     */
    class Todo {
        /**
         * The bean Order is written fully qualified because the simple name Order here would
         * resolve to the Order interface in this same package.
         */
        public List<com.selmetia.selmetia.api2.bean.Order> waitExecuteList;
        public List<com.selmetia.selmetia.api2.bean.Order> unfinishList;
        public List<com.selmetia.selmetia.api2.bean.Order> reserveList;
        public List<Task> taskList;

        public static class Task {
            public int id;
            public String title;
            public String state_machine_name;//状态机名称
            public String content;
            public String icon_url;
            public String detail_url;
            public String code;
            public int is_positive;
            public int sequence;
            public int score;
            public int is_delete;//删除表示 1是删除 0是未删除
        }
    }
}
