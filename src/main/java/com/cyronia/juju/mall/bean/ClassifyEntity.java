/*
 * Three-level tree parsed from JSON: DataBean top types hold NodesBeanX groups, which hold
 * NodesBean leaves. The two lower levels implement Parcelable so a group can travel in a Bundle
 * together with its leaves. NodesBeanX writes its leaf list with writeTypedList and rebuilds it
 * through NodesBean.CREATOR, so the two classes must stay in step.
 */
package com.cyronia.juju.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Goods classification tree: top types, their groups (NodesBeanX) and the leaf types (NodesBean).
 */
public class ClassifyEntity {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One top type (a tab).
     */
    public static class DataBean {

        private String name;
        /**
         * Not Parcelable, unlike its children, so only groups, not whole tabs, can go into a
         * Bundle.
         */
        private List<NodesBeanX> nodes;

        public String getName() {
            return name;
        }

        public List<NodesBeanX> getNodes() {
            return nodes;
        }

        /**
         * One group of a tab; handed to TypesFragment in a Bundle, so it is Parcelable.
         */
        public static class NodesBeanX implements Parcelable {

            private String name;
            private List<NodesBean> nodes;

            /**
             * Needed because declaring the Parcel constructor removes the implicit no-arg one; it
             * lets instances be created empty, for example by Gson.
             */
            public NodesBeanX() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them, name then the leaf
             * list; reordering either side scrambles the data.
             */
            protected NodesBeanX(Parcel in) {
                name = in.readString();
                // A null list, written by writeTypedList as -1, comes back as null; an empty list
                // comes back as a new empty ArrayList.
                nodes = in.createTypedArrayList(NodesBean.CREATOR);
            }

            public String getName() {
                return name;
            }

            public List<NodesBean> getNodes() {
                return nodes;
            }

            @Override
            public int describeContents() {
                // 0 means no file descriptors among the contents.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                // Each leaf is written through its own writeToParcel; flags is not used.
                dest.writeTypedList(nodes);
            }

            /**
             * Parcel looks up this public static final field named CREATOR to rebuild the object,
             * so renaming it breaks unparceling.
             */
            public static final Creator<NodesBeanX> CREATOR = new Creator<NodesBeanX>() {
                @Override
                public NodesBeanX createFromParcel(Parcel in) {
                    return new NodesBeanX(in);
                }

                @Override
                public NodesBeanX[] newArray(int size) {
                    return new NodesBeanX[size];
                }
            };

            /**
             * One leaf type: id, name and icon picture id.
             */
            public static class NodesBean implements Parcelable {

                private int id;
                private String name;
                private String icon;

                public NodesBean() {
                }

                /**
                 * Order must match writeToParcel: id, then name, then icon.
                 */
                protected NodesBean(Parcel in) {
                    id = in.readInt();
                    name = in.readString();
                    // icon is a String, so a null icon round-trips as null.
                    icon = in.readString();
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                /**
                 * 0 means no file descriptors among the contents.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(name);
                    dest.writeString(icon);
                }

                /**
                 * Parcel finds this field by its exact name CREATOR when rebuilding leaves,
                 * including those inside a NodesBeanX list.
                 */
                public static final Creator<NodesBean> CREATOR = new Creator<NodesBean>() {
                    @Override
                    public NodesBean createFromParcel(Parcel in) {
                        return new NodesBean(in);
                    }

                    @Override
                    public NodesBean[] newArray(int size) {
                        return new NodesBean[size];
                    }
                };
            }
        }
    }
}
