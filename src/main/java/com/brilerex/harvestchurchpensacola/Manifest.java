package com.brilerex.harvestchurchpensacola;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Custom permission name used for cloud-to-device messaging.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.brilerex.harvestchurchpensacola.permission.C2D_MESSAGE";
    }
}
