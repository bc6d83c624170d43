/*
 * Response bean for one page of the recipe or teaching list, with each entry held as a
 * RecipeEntity. Entries compare by id alone and can be copied with clone.
 */
package com.pellavia.sbaby.aa.bean;

import com.pellavia.sbaby.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 每周食谱 / 教学教研列表：data 为一页的条目。
 */
public class RecipeListEntity extends BaseBean {

    private static final long serialVersionUID = 1L;

    private List<RecipeEntity> data;

    public List<RecipeEntity> getData() {
        return data;
    }

    /**
     * 一条食谱或教学计划。status "1" 未读、"2" 已读；images 只在详情里有。
     * id 相同即同一条，加载更多时据此去掉重复的条目。
     */
    public static class RecipeEntity implements Serializable, Cloneable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String face;
        private String nickname;
        private String title;
        private String inputtime;
        private String status;
        private List<String> images;

        public String getId() {
            return id;
        }

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getInputtime() {
            return inputtime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * The copy is shallow: it shares the images list with the original. Since the class is
         * Cloneable, super.clone does not throw here.
         */
        @Override
        public RecipeEntity clone() {
            try {
                return (RecipeEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            // Only the id is compared, and it must be non-null on this side. An unread copy and a
            // read copy of the same entry are therefore equal.
            return o instanceof RecipeEntity && id != null && id.equals(((RecipeEntity) o).id);
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, and the hash uses only the id, which matches equals.
            return id == null ? 0 : id.hashCode();
        }
    }
}
