// The services library's ApiException under its short name.
package w2

typealias d = com.google.android.gms.common.api.ApiException
