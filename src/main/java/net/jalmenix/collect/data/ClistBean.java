/*
 * Pairs a community id (cid) with its display name. Both start as "" rather than null, so callers
 * can read them without null checks.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class ClistBean implements Serializable
{
    private String cid = ""; // 小区id
    private String communityName = ""; // 小区名字

    public String getCid()
    {
        return cid;
    }

    public String getCommunityName()
    {
        return communityName;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public void setCommunityName(String communityName)
    {
        this.communityName = communityName;
    }

}
