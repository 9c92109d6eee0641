package com.minonia.android.tagging.api;

import com.minonia.android.search.api.provider.SearchFace;
import com.minonia.android.search.api.provider.SearchFile;
import com.minonia.android.search.api.provider.SearchPerson;
import com.minonia.android.tagging.api.model.FilesByPerson;
import com.minonia.android.tagging.api.model.FilesByTag;
import com.minonia.android.tagging.api.model.MostUsedTags;
import com.minonia.android.tagging.api.model.PersonList;
import com.minonia.android.tagging.api.model.TagsByFile;
import com.minonia.android.ui.interfaces.ResultCallback;

import java.util.List;

/**
 * Asynchronous tagging and person operations. Every result, including the paged ones, is delivered
 * through the ResultCallback rather than returned.
 */
public interface TaggingProvider {
    /**
     * Get the most-used tags.
     * @param maxCount maximum number of tags to get
     * @param resultCallback called to deliver the result
     */
    void getMostUsedTags(int maxCount,
                         ResultCallback<MostUsedTags> resultCallback);

    /**
     * Get the files that match a given tag.
     *
     * @param tag tag to search for
     * @param maxCount maximum number of files to return
     * @param cursor pagination cursor from previous call, or null for first page.
     * @param resultCallback called to deliver the result
     */
    void getFilesByTag(String tag, Integer maxCount, String cursor,
                       ResultCallback<FilesByTag> resultCallback);

    /**
     * Get the persons/face groups that have been assigned to a file.
     * @param searchFile the file to get the persons for
     * @param resultCallback called to deliver the result.
     */
    void getPersonsByFile(SearchFile searchFile,
                          ResultCallback<PersonList> resultCallback);

    /**
     * Get the files that match a given person/face group
     *
     * @param personId person id to search for
     * @param maxCount maximum number of files to return
     * @param cursor pagination cursor from previous call, or null for first page.
     * @param resultCallback called to deliver the result
     */
    void getFilesByPerson(String personId, Integer maxCount, String cursor,
                          ResultCallback<FilesByPerson> resultCallback);

    /**
     * Get the most-used persons.
     * @param maxCount maximum number of persons to return
     * @param cursor pagination cursor from previous call, or null for first page.
     * @param resultCallback called to deliver the result.
     */
    void getMostUsedPersons(Integer maxCount, String cursor,
                            ResultCallback<PersonList> resultCallback);

    /**
     * Get the tags of a file.
     * @param checksum file checksum
     * @param resultCallback called to deliver the result.
     */
    void getTagsByFile(String checksum,
                       ResultCallback<TagsByFile> resultCallback);

    /**
     * Merge persons together.
     * @param sourcePersonId the person the others are merged into
     * @param destPersonsId the persons to merge into the source person
     * @param resultCallback called to deliver the result.
     */
    void mergePersons(String sourcePersonId, List<String> destPersonsId,
                      ResultCallback<Integer> resultCallback);

    /**
     * Update the person name.
     * @param personId person id to modify
     * @param newName new name to use
     * @param resultCallback called to deliver the result.
     */
    void updatePersonName(String personId, String newName,
                          ResultCallback<Integer> resultCallback);

    /**
     * Unassign a face from the person.
     * @param searchFace the face to unassign
     * @param searchFile the file on which the face is found
     * @param currentPerson the current person to which this face is assigned
     * @param resultCallback called to deliver the result.
     */
    void unassignFace(SearchFace searchFace, SearchFile searchFile, SearchPerson currentPerson,
                      ResultCallback<Void> resultCallback);

    /**
     * Change the person cover.
     *
     * @param faceToChangeTo the face to change to as the new cover
     * @param file the file that contains that face
     * @param currentPerson the person to which this face is currently assigned
     * @param resultCallback called to deliver the result.
     * */
    void updatePersonCover(SearchFace faceToChangeTo, SearchFile file, SearchPerson currentPerson,
                           ResultCallback<SearchFace> resultCallback);

    /**
     * Reset the cache.
     */
    void resetCache();
}
