/*
 * Crew certificate bean; the no-argument constructor leaves type 0 and content empty.
 */
package co.evterix.app.bean.crew

class CrewCert {
    var content = ""

    var type = 0

    constructor()

    constructor(type: Int, content: String) {
        this.type = type
        this.content = content
    }
}
