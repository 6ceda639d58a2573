// Stand-in for the BSON library's object id (org.bson.types.ObjectId), which Realm's query API
// names in its overloads; the app never builds one.
package org.bson.types;

public final class ObjectId implements java.io.Serializable {
}
