/*
 * Deprecated holder of order list filter choices: the sort, type and filter conditions each list
 * value-name options, and the executor entry lists people options whose ids can be collected.
 */
package com.selmetia.selmetia.api.bean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderFilterBean {

    public Condition sort;

    public Condition type;

    public Condition filter;

    public ExecutorBean executor;

    @Deprecated
    public static class ExecutorBean {
        public String name;
        public List<ExecutorOptions> options;

        public static class ExecutorOptions {

            public int id;

            public String user_name;

            public String nick_name;

            public String color;

            public String avatar;

            public String role_name;

        }

        /**
         * Collects each option id in list order and keeps duplicates; an empty list gives an empty
         * result, and a null options list throws NullPointerException.
         */
        public List<Integer> getAllID() {
            List<Integer> result = new ArrayList<>();
            for (ExecutorOptions options : this.options) {
                result.add(options.id);
            }
            return result;
        }
    }

    @Deprecated
    public static class Condition {
        public String name;
        public List<ConditionOptions> options;

        public static class ConditionOptions {

            public int value;

            public String name;

        }
    }
}
