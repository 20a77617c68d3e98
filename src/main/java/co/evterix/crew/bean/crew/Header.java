/*
 * Being a CrewV2, a Header can be stored wherever CrewV2 values are expected while carrying a list
 * of PublicAdvert entries, which its constructor takes directly.
 */
package co.evterix.crew.bean.crew;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.crew.domain.CrewV2;

import java.util.List;

public class Header extends CrewV2{
    public List<PublicAdvert> publicAdvert;

    public Header(List<PublicAdvert> publicAdvert) {
        this.publicAdvert = publicAdvert;
    }

    public List<PublicAdvert> getPublicAdvert() {
        return publicAdvert;
    }

    public void setPublicAdvert(List<PublicAdvert> publicAdvert) {
        this.publicAdvert = publicAdvert;
    }
}
