package com.cynoria.liberty.pojos;

/**
 * Named only by APIInterface.scanQrcodeCall, as both request body and reply type. No code builds
 * or reads one, so it declares no fields and serializes as an empty JSON object.
 */
public class ScanQrCodePojo {

}
