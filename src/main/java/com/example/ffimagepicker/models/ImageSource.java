package com.example.ffimagepicker.models;

/** Where a picked image came from; sent with the picked images in "ImagesToUpload". */
public enum ImageSource {
    UNDEFINED,
    LOCAL,
    PRETAG,
    MULTIPLE
}
