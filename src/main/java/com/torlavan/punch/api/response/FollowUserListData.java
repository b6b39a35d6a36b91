/*
 * Holds one parsed page of users as a list with only a getter; the list is null if the reply
 * leaves it out.
 */
package com.torlavan.punch.api.response;

import com.torlavan.punch.model.FollowUser;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the follow or fans list.
 */
public class FollowUserListData implements Serializable {

    private List<FollowUser> list;

    public List<FollowUser> getList() {
        return list;
    }
}
