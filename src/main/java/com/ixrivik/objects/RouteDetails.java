package com.ixrivik.objects;

import java.util.List;

/**
 * Holds the display data for one bus route. The steps list is stored and returned as the same
 * instance, so changes made through getSteps() change this object.
 */
public class RouteDetails {

    private int id;
    private int internalId;
    private String title;
    private String platform;
    private String subtitle;
    private String color;
    private boolean inService;
    /**
     * Starts unmodified until setModified is called.
     */
    private boolean modified=false;
    private boolean visible;
    private List<ScheduleEntry> steps;

    public void setId(int id){
        this.id=id;
    }

    public void setInternalId(int internalId){
        this.internalId=internalId;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public int getId(){
        return id;
    }

    public int getInternalId(){
        return internalId;
    }

    public String getTitle(){
        return title;
    }

    public String getPlatform(){
        return platform;
    }

    public boolean isInService(){
        return inService;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * color must be set first, or this throws. A '#' anywhere keeps the text as it is: "abc"
     * becomes "#abc", while "a#b" is returned unchanged.
     */
    public String getColor(){
        if(color.contains("#"))
            return color;
        else
            return "#"+color;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public void setTitle(String title){
        this.title=title;
    }

    public void setPlatform(String platform){
        this.platform=platform;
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

    public void setColor(String color){
        this.color=color;
    }

    public void setInService(boolean inService){
        this.inService = inService;
    }

    public void setSteps(List<ScheduleEntry> steps){
        this.steps=steps;
    }
}
