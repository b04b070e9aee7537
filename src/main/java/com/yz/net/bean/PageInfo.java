package com.yz.net.bean;

import java.util.List;

/**
 * One page of a list answer.
 */
public class PageInfo<T> {

    private List<T> content;
    private Integer totalPages;

    public List<T> getContent() {
        return content;
    }

    public Integer getTotalPages() {
        return totalPages;
    }
}
