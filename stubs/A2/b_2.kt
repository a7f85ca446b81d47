// Stands in for the services library's API client.
package A2

class b_2
