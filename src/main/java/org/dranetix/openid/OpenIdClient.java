/*
 * Binds to a remote identifier service and fetches an OUID string through a raw binder
 * transaction. The kind byte, fixed at construction, decides how the five shared Object fields are
 * used: views, a pair of maps with defaulted callbacks, a forwarding annotation visitor, a
 * converter summary, or the binder client. In the binder role, the no-argument constructor creates
 * a lock and an OpenIdConnection. When the service connects, that connection stores the proxy in
 * service and notifies the lock, and only then can getOuid transact. getOuid fills packageName and
 * signature from the Context on first use and caches them in those fields.
 */
package org.dranetix.openid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0;
import com.qiniu.android.http.request.HttpRegionRequest;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadInfoV1$2;

import io.socket.parser.IOParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

import org.joda.time.convert.Converter;
import org.dranetix.openid.service.ipc.OpenIdProxy;

public final class OpenIdClient implements KotlinJvmBinaryClass.AnnotationArgumentVisitor {
    public static OpenIdClient INSTANCE;
    /**
     * Decides which role the shared fields play: 0 for the binder client, 8 for the map-based
     * constructor, 9 for the forwarding visitor and 10 for toString's summary.
     */
    public final byte kind;
    public Object packageName;
    public Object service;
    public Object signature;
    public Object lock;
    public Object connection;

    public OpenIdClient(byte b) {
        this.kind = b;
    }

    /**
     * Stores the five views in the shared fields in argument order; the caller supplies kind.
     */
    public OpenIdClient(ViewGroup viewGroup, View view, View view2, TextView textView, TextView textView2, byte b) {
        this.kind = b;
        this.service = viewGroup;
        this.packageName = view;
        this.signature = view2;
        this.lock = textView;
        this.connection = textView2;
    }

    /**
     * viewGroup is not stored here; the four views and the text view fill service through
     * connection.
     */
    public OpenIdClient(ViewGroup viewGroup, View view, View view2, View view3, View view4, TextView textView, byte b) {
        this.kind = b;
        this.service = view;
        this.packageName = view2;
        this.signature = view3;
        this.lock = view4;
        this.connection = textView;
    }

    /**
     * Kind 8: service and signature become empty maps and packageName a fixed MIME type. A null
     * handler is replaced by new UploadInfoV1$2 with byte 2, and a null cancel signal by one with
     * byte 3.
     */
    public OpenIdClient(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0 handler, UpCancellationSignal cancelSignal) {
        Object obj = null;
        this.kind = (byte) 8;
        if (handler != null) {
            obj = handler;
        }
        this.service = new HashMap();
        this.signature = new HashMap();
        this.packageName = "application/octet-stream";
        if (handler == null) {
            obj = new UploadInfoV1$2((byte) 2);
        }
        this.lock = obj;
        this.connection = cancelSignal == null ? new UploadInfoV1$2((byte) 3) : cancelSignal;
    }

    /**
     * Kind 9: the delegate is stored in both service and packageName, so the visit methods and
     * visitEnd reach the same visitor.
     */
    public OpenIdClient(KotlinJvmBinaryClass.AnnotationArgumentVisitor delegate, HttpRegionRequest target, Name name, ArrayList<AnnotationDescriptor> elements) {
        this.kind = (byte) 9;
        this.packageName = delegate;
        this.signature = target;
        this.lock = name;
        this.connection = elements;
        this.service = delegate;
    }

    public String getOuid(Context context) throws RemoteException {
        // An empty or null package name is replaced by the caller's own package and kept for later
        // calls.
        if (TextUtils.isEmpty((String) this.packageName)) {
            this.packageName = context.getPackageName();
        }
        // The hash is computed only while signature is empty. A failed lookup stores null, so the
        // next call tries again.
        if (TextUtils.isEmpty((String) this.signature)) {
            Signature[] signatures = null;
            try {
                // A missing package is only logged and leaves the signature null.
                signatures = context.getPackageManager().getPackageInfo((String) this.packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String signatureHash = null;
            if (signatures != null && signatures.length > 0) {
                // Only the first signing certificate is hashed.
                byte[] byteArray = signatures[0].toByteArray();
                try {
                    MessageDigest instance = MessageDigest.getInstance("SHA1");
                    if (instance != null) {
                        byte[] digest = instance.digest(byteArray);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing 256 forces three hex digits, so substring keeps two digits
                            // with any leading zero. Byte 0x0A gives 266, then "10a", then "0a";
                            // byte -1 gives 511, then "1ff", then "ff". A SHA-1 digest becomes 40
                            // lowercase hex characters.
                            sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                        }
                        signatureHash = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                }
            }
            this.signature = signatureHash;
        }
        // Requires service to hold the OpenIdProxy that OpenIdConnection stores for a remote
        // binder; before connection, service is null.
        OpenIdProxy proxy = (OpenIdProxy) this.service;
        String packageName = (String) this.packageName;
        String signature = (String) this.signature;
        String ouid = "";
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token and the three strings are written in the order the remote side reads them
            // for transaction code 1; the last string selects the OUID identifier.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signature);
            data.writeString("OUID");
            proxy.binder.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the string is
            // read.
            reply.readException();
            ouid = reply.readString();
            // A null reply string is returned as the empty string.
            return TextUtils.isEmpty(ouid) ? "" : ouid;
        } finally {
            // Both parcels come from Parcel.obtain's pool and are returned in finally, even when
            // transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * In kind 9, each visit method forwards to the delegate in service and returns its result
     * unchanged.
     */
    @Override
    public void visit(Name name, Object obj) {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.service).visit(name, obj);
    }

    @Override
    public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(Name name, ClassId classId) {
        return ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.service).visitAnnotation(name, classId);
    }

    @Override
    public KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name name) {
        return ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.service).visitArray(name);
    }

    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue classLiteralValue) {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.service).visitClassLiteral(name, classLiteralValue);
    }

    /**
     * Ends the delegate first. It then puts, under the saved name in the target's region map, an
     * AnnotationValue wrapping the list's element; CollectionsKt.single throws unless the list
     * holds exactly one.
     */
    @Override
    public void visitEnd() {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.packageName).visitEnd();
        ((HashMap) ((HttpRegionRequest) this.signature).region).put((Name) this.lock, new AnnotationValue((AnnotationDescriptor) CollectionsKt.single((ArrayList) this.connection)));
    }

    @Override
    public void visitEnum(Name name, ClassId classId, Name name2) {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.service).visitEnum(name, classId, name2);
    }

    @Override
    public String toString() {
        // Only kind 10 has custom text. It expects all five fields to be IOParser.Decoder
        // instances holding Converter arrays, and prints their lengths, e.g. "ConverterManager[3
        // instant,...]".
        switch (this.kind) {
            case 10:
                return new StringBuilder().append("ConverterManager[").append(((Converter[]) ((IOParser.Decoder) this.service).reconstructor).length).append(" instant,").append(((Converter[]) ((IOParser.Decoder) this.packageName).reconstructor).length).append(" partial,").append(((Converter[]) ((IOParser.Decoder) this.signature).reconstructor).length).append(" duration,").append(((Converter[]) ((IOParser.Decoder) this.lock).reconstructor).length).append(" period,").append(((Converter[]) ((IOParser.Decoder) this.connection).reconstructor).length).append(" interval]").toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 0, the binder client: lock is the monitor OpenIdConnection notifies on connect, and
     * connection is the ServiceConnection used for binding. service stays null until the
     * connection arrives.
     */
    public OpenIdClient() {
        this.kind = (byte) 0;
        this.service = null;
        this.packageName = null;
        this.signature = null;
        this.lock = new Object();
        this.connection = new OpenIdConnection(this);
    }
}
