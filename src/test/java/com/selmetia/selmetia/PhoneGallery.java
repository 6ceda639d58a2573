package com.selmetia.selmetia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's photo gallery (MediaStore's images and videos) in tests: the pictures a test puts
 * there, each a small JPEG file of its own, and a clip, which the app may read.
 */
public final class PhoneGallery extends ContentProvider {
    private static final List<File> PICTURES = new ArrayList<>();
    private static final List<File> VIDEOS = new ArrayList<>();

    /** Puts count pictures into the gallery and gives their bytes, in the gallery's order. */
    static List<byte[]> fill(int count) {
        PICTURES.clear();
        List<byte[]> bytes = new ArrayList<>();
        try {
            for (int i = 0; i < count; i++) {
                BufferedImage picture = new BufferedImage(60 + 20 * i, 40, BufferedImage.TYPE_INT_RGB);
                picture.setRGB(i, i, 0xFFCC00);
                File file = File.createTempFile("picture", ".jpg");
                ImageIO.write(picture, "jpg", file);
                PICTURES.add(file);
                bytes.add(Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return bytes;
    }

    /** Puts one clip (bytes of its own) into the phone's videos and gives its bytes. */
    static byte[] fillVideo() {
        VIDEOS.clear();
        byte[] clip = ("clip " + System.nanoTime()).getBytes();
        try {
            File file = File.createTempFile("clip", ".mp4");
            Files.write(file.toPath(), clip);
            VIDEOS.add(file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        return clip;
    }

    /** In the image selector that the app opened: ticks the first count pictures, then 完成. */
    static void pick(Activity selector, int count) {
        RecyclerView grid = selector.findViewById(R.id.recycler);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(count - 1) != null);
        for (int i = 0; i < count; i++) {
            TestServer.tap(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_selected));
        }
        TestServer.tap(selector.findViewById(R.id.tv_commit));
    }

    /** The storage's upload token for images, which an upload of the phone's pictures asks for first. */
    static void answerUploadToken() {
        TestServer.answer("api/p/tencent/cos/getImageUptoken", "{\"credentials\":{\"tmpSecretId\":\"id-1\",\"tmpSecretKey\":\"key-1\","
                + "\"sessionToken\":\"s-1\"},\"startTime\":1,\"expiredTime\":2}");
    }

    /**
     * In the image selector that host opened: picks the first picture, then 完成 in the crop that host
     * starts with it, whose result host takes. Gives the cropped picture's bytes.
     */
    static byte[] cropped(Activity host, Activity selector) {
        pick(selector, 1);
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity crop = TestServer.next(host);
        TestServer.tap(TestServer.withText(crop.getWindow().getDecorView(), "完成"));
        shadowOf(host).receiveResult(started, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        try {
            return Files.readAllBytes(new File(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath()).toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getPath().contains("/video/")) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE});
            for (int i = 0; i < VIDEOS.size(); i++) {
                rows.addRow(new Object[] {i + 1, "video/mp4", VIDEOS.get(i).getName(), 8000L, VIDEOS.get(i).length()});
            }
            return rows;
        }
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_TAKEN});
        for (int i = 0; i < PICTURES.size(); i++) {
            rows.addRow(new Object[] {i + 1, "Camera", PICTURES.get(i).length(), "image/jpeg", 1_700_000_000_000L - i});
        }
        return rows;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = uri.getPath().contains("/video/") ? VIDEOS : PICTURES;
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
