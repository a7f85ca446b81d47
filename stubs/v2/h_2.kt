// Stands in for the services library's API options.
package v2

class h_2
