package com.cytavel.bundlelibrary.imgupload.model.api;

import android.util.Base64;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads one file of a kind (type): the file's name and its bytes, Base64, go in the request,
 * read when it is sent. The answer is where the file can be fetched.
 */
public class FileUploadApi extends MustLoginApiRequest<FileUploadResult> {
    /**
     * Kept out of the request JSON; the file goes out only as getName and getFile.
     */
    @JsonIgnore
    private String filePath;
    private int type;

    public FileUploadApi() {
        super("user.file.upload");
    }

    @Override
    public Class<FileUploadResult> getDataClazz() {
        return FileUploadResult.class;
    }

    public FileUploadApi setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public FileUploadApi setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The last path element only: "/a/b/p.jpg" gives "p.jpg".
     */
    public String getName() {
        return new File(filePath).getName();
    }

    /**
     * Reads the whole file into memory and grows it by a third as Base64, with no line breaks: a 3
     * MB file gives 4 MB of text. Throws when the file cannot be read.
     */
    public String getFile() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
