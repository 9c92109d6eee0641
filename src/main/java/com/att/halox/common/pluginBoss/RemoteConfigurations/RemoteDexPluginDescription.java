/*
 * Holds one remote dex plugin's metadata: md5, id, download URL, target class, description and an
 * array of ProjectId scopes. The plugin name is taken from the URL's last path segment when the
 * object is constructed, and it is the value that dex file names on disk are matched against.
 * Scopes are stored in preferences as one '+'-joined string through getpluginScopesByString and
 * setPluginScopeByString, so the two must stay inverses of each other.
 */
package com.att.halox.common.pluginBoss.RemoteConfigurations;

import text.codec.util.TextKit;

import com.att.halox.common.beans.ProjectId;

public final class RemoteDexPluginDescription {
    private String md5sums;
    private String pluginDescription;
    /**
     * Set only by the constructors from url or by setPluginName; setUrl does not recompute it, so
     * after setUrl the name can differ from the URL's last segment unless setPluginName is also
     * called.
     */
    private String pluginName;
    //'+' separates multiple ProjectIds in the string form
    private ProjectId[] pluginScope;
    private String targetClass;
    private String url;
    private String pluginid;


    public RemoteDexPluginDescription(String md5, String pluginid, String url, String targetClass, ProjectId[] pluginScopes, String pluginDescription) {
        md5sums = md5;
        pluginName = RemoteDexPluginHelper.getDexPluginNameByUrl(url);
        this.url=url;
        this.targetClass=targetClass;
        pluginScope=pluginScopes;
        this.pluginDescription=pluginDescription;
        this.pluginid=pluginid;
    }
    /**
     * Used when reading back from preferences: the scope string is parsed by
     * setPluginScopeByString, so a null or empty scope string leaves pluginScope null.
     */
    public RemoteDexPluginDescription(String md5, String pluginid, String url, String targetClass, String pluginScopes, String pluginDescription) {
        this.md5sums = md5;
        this.pluginName = RemoteDexPluginHelper.getDexPluginNameByUrl(url);
        this.url=url;
        this.targetClass=targetClass;
        setPluginScopeByString(pluginScopes);
        this.pluginDescription=pluginDescription;
        this.pluginid=pluginid;
    }

    public String getMd5sums() {
        return md5sums;
    }

    public String getPluginDescription() {
        return pluginDescription;
    }

    public String getPluginName() {
        return pluginName;
    }

    public ProjectId[] getPluginScope() {
        return pluginScope;
    }

    public String getPluginid() {
        return pluginid;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null array gives null, and a single element gives its value, or null if that element is
     * null. Longer arrays join the non-null values with '+' and drop the trailing '+', e.g. [A,
     * null, B] builds "A+B+" and returns "A+B". If every element is null the result is an empty
     * string.
     */
    public String getpluginScopesByString() {
        if(pluginScope == null )
            return null;
        if(pluginScope.length == 1){
            if(pluginScope[0] == null)
                return null;
            return pluginScope[0].getValue();
        }
        StringBuilder sbScope = new StringBuilder();
        for(ProjectId pr : pluginScope){
            if(pr!=null) {
                sbScope.append(pr.getValue()).append("+");
            }
        }
        if(sbScope.length()>1) sbScope.deleteCharAt(sbScope.length() - 1);
        return sbScope.toString();

    }

    public void setMd5sums(String md5sums) {
        this.md5sums = md5sums;
    }

    public void setPluginDescription(String pluginDescription) {
        this.pluginDescription = pluginDescription;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }


    public void setPluginScope(ProjectId[] pluginScopes) {
        pluginScope = pluginScopes;
    }
    public void setPluginScopeByString(String pluginScope) {
        // Empty or null input returns without touching the field, so any scopes already set are
        // kept.
        if(TextKit.isEmpty(pluginScope)){
            return;
        }
        // A string with no '+' becomes a one-element array, the case getpluginScopesByString
        // produces for a single scope.
        if(!pluginScope.contains("+")){
            ProjectId pc = ProjectId.fromValue(pluginScope);
            this.pluginScope = new ProjectId[]{pc};
            return;
        }
        // split takes a regex, hence the escaped plus; trailing empty items are dropped by split,
        // so "A+B+" yields two entries.
        String[] scopeitems = pluginScope.split("\\+");
        this.pluginScope = new ProjectId[scopeitems.length];
        for(int i=0;i<scopeitems.length;i++){
            ProjectId pc = ProjectId.fromValue(scopeitems[i]);
            this.pluginScope[i]=pc;
        }

    }


    public void setPluginid(String pluginid) {
        this.pluginid = pluginid;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("RemoteDexPluginDescription{");
        sb.append("md5sums=").append(md5sums);
        sb.append(", pluginName=").append(pluginName);
        sb.append(", url=").append(url);
        sb.append(", targetClass=").append(targetClass);
        sb.append(", pluginScope=").append(pluginScope);
        sb.append(", pluginDescription=").append(pluginDescription);
        sb.append('}');
        return sb.toString();
    }

}
