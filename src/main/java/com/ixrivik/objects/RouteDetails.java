package com.ixrivik.objects;

import java.util.List;

/**
 * Holds the display data for one route option. The steps list is stored and returned as the same
 * instance, so changes made through getSteps() change this object.
 */
public class RouteDetails {

    private int durationMinutes;
    private int distanceMeters;
    private String title;
    private String summary;
    private String subtitle;
    private String hashtag;
    private boolean expanded;
    /**
     * Starts unselected until setSelected is called.
     */
    private boolean selected=false;
    private boolean visible;
    private List<ScheduleEntry> steps;

    public void setDurationMinutes(int durationMinutes){
        this.durationMinutes=durationMinutes;
    }

    public void setDistanceMeters(int distanceMeters){
        this.distanceMeters=distanceMeters;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDurationMinutes(){
        return durationMinutes;
    }

    public int getDistanceMeters(){
        return distanceMeters;
    }

    public String getTitle(){
        return title;
    }

    public String getSummary(){
        return summary;
    }

    public boolean isExpanded(){
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * hashtag must be set first, or this throws. A '#' anywhere keeps the text as it is: "abc"
     * becomes "#abc", while "a#b" is returned unchanged.
     */
    public String getHashtag(){
        if(hashtag.contains("#"))
            return hashtag;
        else
            return "#"+hashtag;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public void setTitle(String title){
        this.title=title;
    }

    public void setSummary(String summary){
        this.summary=summary;
    }

    public void setSubtitle(String subtitle){
        this.subtitle=subtitle;
    }

    public List<ScheduleEntry> getSteps(){
        return steps;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

    public void setHashtag(String hashtag){
        this.hashtag=hashtag;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    public void setSteps(List<ScheduleEntry> steps){
        this.steps=steps;
    }
}
