/*
 * Declares the model behind the data class selection screen. It lists data classes, selects them
 * and saves the selection, and it reads, changes and refreshes the storage quota for a Feature.
 * Listeners are added and removed through register and unregister.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.util.FormattedSize;

public abstract interface DataClassesData
{
  /**
   * Holds -1, the same value DataClassUtils uses for a description resource that is not set.
   */
  public static final int NONE = -1;
  
  public abstract void changeQuota(Feature paramFeature);
  
  public abstract void free();
  
  public abstract FormattedSize getCurrentQuota();
  
  public abstract DataClass getDataClass(String paramString);
  
  public abstract DataClass[] getDataClasses();
  
  public abstract Feature getNextFeature();
  
  public abstract FormattedSize getQuota(Feature paramFeature);
  
  public abstract DataClass[] getSelectedDataClasses();
  
  public abstract long getStorageQuota();
  
  public abstract int getTotalEstimatedTime();
  
  public abstract int getTotalMediaSizeSelected();
  
  public abstract boolean hasDataClassesChanged();
  
  public abstract boolean isLocalContentScanFinished();
  
  public abstract boolean isNewUser();
  
  public abstract boolean isShowDetailsEnabled();
  
  /**
   * Takes a Runnable to call back with; this contract does not say when or on which thread it
   * runs.
   */
  public abstract void refreshStorageQuota(Runnable paramRunnable);
  
  /**
   * Pairs with unregister, which takes the same listener type.
   */
  public abstract void register(DataClassesDataListener paramDataClassesDataListener);
  
  public abstract void saveDataClassesSelection();
  
  public abstract void selectDataClass(String paramString, boolean paramBoolean);
  
  public abstract void unregister(DataClassesDataListener paramDataClassesDataListener);
}
